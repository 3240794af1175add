/*
 * Reads the stored SubjectDetails JSON array, splits its courses into theory and lab groups, and
 * opens the matching feedback screen when a button is tapped. The department heading is taken from
 * the first course's code. Both buttons check SharedPreferences flags at tap time, so theory
 * feedback must be saved under TheoryFeedback before the lab screen opens. Once FeedbackSubmitted
 * is true, the lab screen stays closed.
 */
package edu.obmedor.ritacademics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SLI_Dashboard extends AppCompatActivity {

    @BindView(R.id.btnTheory) BootstrapButton btnTheory;
    @BindView(R.id.btnLab) BootstrapButton btnLab;
    @BindView(R.id.department) TextView tvdepartment;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private static final String PREFS_NAME = "edu.obmedor.ritacademics";
    /**
     * Each holds course JSON objects joined with a trailing comma after each one, built once in
     * onCreate. The receiving screen wraps the string in brackets to parse it back into an array.
     */
    private StringBuilder theoryCourse, labCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sli_dashboard);

        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        btnTheory.setBootstrapBrand(new ButtonStyle(this));
        btnLab.setBootstrapBrand(new ButtonStyle(this));

        // The click listeners capture sp and read it when tapped, not here, so a flag saved by a
        // feedback screen is seen on the next tap.
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With the empty default, the JSONArray constructor throws and the outer catch logs it.
        // Both builders then stay empty, but the buttons below are still wired.
        String SubjectDetails = sp.getString("SubjectDetails", "");

        theoryCourse = new StringBuilder();
        labCourse = new StringBuilder();
        JSONArray ja;
        try {
            ja = new JSONArray(SubjectDetails);

            //retrieve stored data from SharedPreferences
            for (int i = 0; i < ja.length(); i++) {
                // This inner try covers one element, so an element that fails to read is logged
                // and skipped while the loop goes on with the rest.
                try {
                    JSONObject jobj = ja.getJSONObject(i);
                    // Only the exact value TH counts as theory. Any other value, or a different
                    // case such as "th", is sorted into the lab group.
                    if (jobj.getString("TheoryPractical").equals("TH")) {
                        theoryCourse.append(jobj.toString()).append(",");
                    } else {
                        labCourse.append(jobj.toString()).append(",");
                    }
                    // The heading comes from the first course only, using the first two characters
                    // of its SubjectCode. For example, CS201 gives CS, which shows Computer
                    // Science & Engineering.
                    if(i==0) {
                        String department = jobj.getString("SubjectCode").substring(0,2);
                        getDepartment(department);
                    }

                } catch (JSONException jse) {
                    Log.v("Nice",  jse.getMessage());
                }
            }

        } catch (Exception e) {
            Log.v("Nice",  e.getMessage());
        }


        // A saved TheoryFeedback entry blocks a second theory submission. Otherwise the theory
        // string travels as the TheoryCourse extra.
        btnTheory.setOnClickListener(v -> {
            if (sp.getString("TheoryFeedback", null) != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Feedback submitted!");
                builder.setMessage("Feedback of theory courses is already submitted!");
                builder.setPositiveButton("OK", (dialog, which) -> {});
                builder.show();
            } else {
                Intent in = new Intent(SLI_Dashboard.this, SLI_Display.class);
                in.putExtra("TheoryCourse", theoryCourse.toString());
                startActivity(in);
            }
        });

        // The checks run in order: full submission first, then saved theory feedback, which
        // unlocks the lab screen. With neither, the user is asked to finish theory first.
        btnLab.setOnClickListener(v -> {
            if (sp.getBoolean("FeedbackSubmitted", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Feedback already submitted!");
                builder.setMessage("Feedback of all the courses is submitted!");
                builder.setPositiveButton("OK", (dialog, which) -> {});
                builder.show();
            } else if (sp.getString("TheoryFeedback", null) != null) {
                Intent in = new Intent(SLI_Dashboard.this, SLI_Display_Lab.class);
                in.putExtra("LabCourse", labCourse.toString());
                startActivity(in);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Theory feedback!");
                builder.setMessage("Please submit the feedback of theory courses first!");
                builder.setPositiveButton("OK", (dialog, which) -> {});
                builder.show();
            }
        });
    }

    /**
     * Maps a two-letter code to a department name and shows it. Any code not listed, such as XY,
     * leaves the default "Welcome to SLI".
     */
    private void getDepartment(String code){
        String department = "Welcome to SLI";
        switch(code){
            case "CS" : department = "Computer Science & Engineering"; break;
            case "IT" : department = "Computer Science Information Technology"; break;
            case "ME" : department = "Mechanical Engineering"; break;
            case "EL" : department = "Electrical Engineering"; break;
            case "EC" : department = "Electronics & Telecommunications"; break;
            case "CE" : department = "Civil Engineering"; break;
            case "AE" : department = "Automobile Engineering"; break;
            case "MB" : department = "Management Studies"; break;
        }
        tvdepartment.setText(department);
    }

}
