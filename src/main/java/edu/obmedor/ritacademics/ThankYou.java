/*
 * Shows a thank-you screen with shaking text and a logout button. Logout asks for confirmation. On
 * Yes it wipes the app's named preference file and restarts at Login in a fresh task. On No it
 * only shows a toast. Back closes this screen and opens the dashboard instead of returning to the
 * previous screen.
 */
package edu.obmedor.ritacademics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ThankYou extends AppCompatActivity {

    @BindView(R.id.btnLogout)
    BootstrapButton btnLogout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtThankYou)
    TextView txtThankYou;

    private static final String PREFS_NAME = "edu.obmedor.ritacademics";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        ButterKnife.bind(this);

        btnLogout.setBootstrapBrand(new ButtonStyle(this));

        // Each shake runs 700 ms and repeat(10) replays it, so the text keeps moving for several
        // seconds after the screen opens.
        YoYo.with(Techniques.Shake).duration(700).repeat(10).playOn(txtThankYou);


        //Click handler for logout button
        btnLogout.setOnClickListener((view) -> {
            AlertDialog.Builder logoutAlert = new AlertDialog.Builder(ThankYou.this);

            logoutAlert.setTitle("Confirm logout!");
            logoutAlert.setMessage("Do you want logout of the app?");
            // The dialog cannot be dismissed by tapping outside or pressing Back, so the user must
            // choose Yes or No.
            logoutAlert.setCancelable(false);
            logoutAlert.setPositiveButton("Yes", (dialog, which) -> {
                SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();                                //Clear shared prefs
                // clear removes every key in this preference file, so anything else stored under
                // PREFS_NAME is lost too, not just login data.
                edit.clear();
                // apply writes to disk in the background, but the in-memory values are cleared at
                // once, so Login already sees empty preferences.
                edit.apply();

                Intent login = new Intent(ThankYou.this, Login.class);                //Go back to login page
                // The task is cleared, so Back from Login cannot return to the signed-in screens.
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);

            });
            logoutAlert.setNegativeButton("No", (dialog, which) -> {
                Toast.makeText(getApplicationContext(), "You did not logout!", Toast.LENGTH_SHORT).show();
                //User canceled
            });
            logoutAlert.show();
        });
    }


    @Override
    public void onBackPressed() {
        // Finishing first keeps this screen off the back stack, so Back from the dashboard does
        // not return here.
        super.finish();
        Intent home = new Intent(ThankYou.this, SLI_Dashboard.class);
        startActivity(home);
    }
}
