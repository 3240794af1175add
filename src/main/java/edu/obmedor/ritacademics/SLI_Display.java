/*
 * Walks the student through a seven-question rating form, one theory course at a time. The course
 * list arrives as a JSON string extra, and the question texts are read from SharedPreferences by a
 * background task. Next and previous move a course index, count. Before each move the chosen
 * ratings are stored in lfdtheory at that index, and saved ratings are restored when a course is
 * revisited. After confirmation on the last course, all ratings are written as JSON under
 * TheoryFeedback, which the dashboard checks before it allows lab feedback.
 */
package edu.obmedor.ritacademics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SLI_Display extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.mainScrollView) ScrollView mainScrollView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.faculty) TextView faculty;
    @BindView(R.id.previous) com.beardedhen.androidbootstrap.BootstrapButton btnPrev;
    @BindView(R.id.next) com.beardedhen.androidbootstrap.BootstrapButton btnNext;
    @BindView(R.id.q1) TextView q1;
    @BindView(R.id.q2) TextView q2;
    @BindView(R.id.q3) TextView q3;
    @BindView(R.id.q4) TextView q4;
    @BindView(R.id.q5) TextView q5;
    @BindView(R.id.q6) TextView q6;
    @BindView(R.id.q7) TextView q7;
    @BindView(R.id.o1) RadioGroup o1;
    @BindView(R.id.o2) RadioGroup o2;
    @BindView(R.id.o3) RadioGroup o3;
    @BindView(R.id.o4) RadioGroup o4;
    @BindView(R.id.o5) RadioGroup o5;
    @BindView(R.id.o6) RadioGroup o6;
    @BindView(R.id.o7) RadioGroup o7;

    /**
     * Comma-terminated course objects from the dashboard, without the surrounding brackets.
     */
    private String theoryCourse;
    /**
     * Index of the course on screen, shared by lsbDetails and lfdtheory. It starts at 0 and goes
     * up to lsbDetails.size() - 1.
     */
    private int count;
    /**
     * Ratings in course order. Entry k belongs to lsbDetails entry k, because an entry is stored
     * at count before count moves.
     */
    private ArrayList<Feedback_Theory> lfdtheory;
    private ArrayList<SubjectDetails> lsbDetails;
    private ArrayList<QuestionDetails> lqsDetails;
    private static final String PREFS_NAME = "edu.obmedor.ritacademics";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sli_display);

        ButterKnife.bind(this);

        // The rubric dialog opens on every creation, including recreation after rotation.
        AlertDialog.Builder builder = new AlertDialog.Builder(SLI_Display.this);
        builder.setTitle("Rubrics for Theory feedback");
        WebView wv = new WebView(this);
        wv.setInitialScale(160);
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        wv.loadUrl("file:///android_asset/sli_theory.html");
        // A tapped link loads inside this same WebView, so the dialog keeps control of navigation.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNegativeButton("Close", (dialog, id) -> dialog.dismiss());
        builder.show();

        theoryCourse = null;
        lsbDetails = new ArrayList<>();
        lqsDetails = new ArrayList<>();
        lfdtheory = new ArrayList<>();
        count = 0;

        // A fresh start reads the course string from the intent. A recreation takes the string,
        // the course index and the saved ratings from the Bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                theoryCourse = extras.getString("TheoryCourse");
            }
        } else {
            // On recreation the courses, the course on screen and its saved ratings come back from
            // onSaveInstanceState.
            theoryCourse = (String) savedInstanceState.getSerializable("TheoryCourse");
            count = savedInstanceState.getInt("count");
            lfdtheory = (ArrayList<Feedback_Theory>) savedInstanceState.getSerializable("lfdtheory");
        }

        btnPrev.setBootstrapBrand(new ButtonStyle(this));
        btnNext.setBootstrapBrand(new ButtonStyle(this));

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        //load courses and questions, then fill q1, q2... q7
        // Parsing runs off the UI thread; onPostExecute then fills the title, faculty and question
        // views.
        new LoadQuestions().execute();

        if (theoryCourse != null) {
            Log.v("Nice", theoryCourse);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("TheoryCourse", theoryCourse);
        outState.putInt("count", count);
        outState.putSerializable("lfdtheory", lfdtheory);
    }

    private class LoadQuestions extends AsyncTask<String, String, String> {

        ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown before parsing starts and is dismissed at the end of
            // doInBackground.
            mDialog = ProgressDialog.show(SLI_Display.this, "Loading questions", "Please wait...");
        }

        @Override
        protected String doInBackground(String... uri) {

            publishProgress("Loading questions...");

            JSONArray ja;
            SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String QuestionDetails = sp.getString("QuestionDetails", null);

            try {
                // Adding brackets turns the comma-terminated list back into a JSON array. If
                // theoryCourse is null, the text becomes "[null]".
                ja = new JSONArray("[" + theoryCourse + "]");

                //parse the theory courses passed from the dashboard
                for (int i = 0; i < ja.length(); i++) {
                    try {
                        JSONObject jobj = ja.getJSONObject(i);

                        Gson gson = new Gson();
                        String json = jobj.toString();

                        //store Subject details in lsbDetails
                        SubjectDetails sub = gson.fromJson(json, SubjectDetails.class);
                        lsbDetails.add(sub);

                    } catch (JSONException jse) {
                    }
                }

            } catch (Exception e) {
                Log.v("Nice",  e.getMessage());
            }

            try {
                // With no stored QuestionDetails, the value is null, the JSONArray constructor
                // throws, and lqsDetails stays empty.
                ja = new JSONArray(QuestionDetails);

                //retrieve stored data from SharedPreferences
                for (int i = 0; i < ja.length(); i++) {
                    try {
                        JSONObject jobj = ja.getJSONObject(i);

                        Gson gson = new Gson();
                        String json = jobj.toString();

                        //store Question details in lqsDetails
                        QuestionDetails qDetails = gson.fromJson(json, QuestionDetails.class);
                        lqsDetails.add(qDetails);

                    } catch (JSONException jse) {
                    }
                }

            } catch (Exception e) {
                Log.v("Nice",  e.getMessage());
            }

            mDialog.dismiss();

            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String results) {

            // Needs a course at index count and at least seven questions. Questions 1 to 7 are
            // filled from list positions 0 to 6.
            SubjectDetails subjectDetails = lsbDetails.get(count);
            title.setText(subjectDetails.getSubjectName().trim());
            faculty.setText(toTitleCase(subjectDetails.getName().trim()));

            q1.setText(lqsDetails.get(0).getQuestion());
            q2.setText(lqsDetails.get(1).getQuestion());
            q3.setText(lqsDetails.get(2).getQuestion());
            q4.setText(lqsDetails.get(3).getQuestion());
            q5.setText(lqsDetails.get(4).getQuestion());
            q6.setText(lqsDetails.get(5).getQuestion());
            q7.setText(lqsDetails.get(6).getQuestion());

        }

    }

    /**
     * On a course before the last, this validates and stores the ratings, then advances. On the
     * last course it asks for confirmation and saves everything. Every path first needs an option
     * checked in all seven groups; otherwise only a toast is shown.
     */
    public void next(View view) {

        if (count < lsbDetails.size() - 1) {
            if ((o1.getCheckedRadioButtonId() != -1) && (o2.getCheckedRadioButtonId() != -1) &&
                    (o3.getCheckedRadioButtonId() != -1) && (o4.getCheckedRadioButtonId() != -1) &&
                    (o5.getCheckedRadioButtonId() != -1) && (o6.getCheckedRadioButtonId() != -1) &&
                    (o7.getCheckedRadioButtonId() != -1)) {
                SubjectDetails subjectDetails = lsbDetails.get(count);
                Feedback_Theory feedbackTheory = new Feedback_Theory();
                loadUI(subjectDetails, feedbackTheory);

                // If an equal entry is already present, the one at index count is replaced.
                // Otherwise the new entry is appended, which lands at index count when the user is
                // on the furthest course reached so far.
                if (lfdtheory.contains(feedbackTheory)) {
                    //  if data is modified from Previous button
                    lfdtheory.set(count, feedbackTheory);
                } else {
                    lfdtheory.add(feedbackTheory);
                }

                mainScrollView.fullScroll(ScrollView.FOCUS_UP);

                count++;

                // An entry at the new index means the user went back earlier, so the saved answers
                // are shown again. Otherwise the groups are cleared for a new course.
                if (lfdtheory.size() > count) {
                    feedbackTheory = lfdtheory.get(count);
                    //  feedback of the course has already given by user so fill views with a feed
                    setUI(feedbackTheory);
                }
                else {
                    clearUI();
                }

                subjectDetails = lsbDetails.get(count);
                title.setText(subjectDetails.getSubjectName().trim());
                faculty.setText(toTitleCase(subjectDetails.getName().trim()));

                // The label becomes Submit on the last course. For example, with 3 courses, moving
                // from count 1 to 2 gives 2 + 1 == 3.
                if ((count + 1) == lsbDetails.size()) {
                    btnNext.setText("Submit");
                } else {
                    btnNext.setText("Next");
                }
            } else {
                Toast.makeText(SLI_Display.this, "Please select options for all the questions!",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if ((o1.getCheckedRadioButtonId() != -1) && (o2.getCheckedRadioButtonId() != -1) &&
                    (o3.getCheckedRadioButtonId() != -1) && (o4.getCheckedRadioButtonId() != -1) &&
                    (o5.getCheckedRadioButtonId() != -1) && (o6.getCheckedRadioButtonId() != -1) &&
                    (o7.getCheckedRadioButtonId() != -1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SLI_Display.this);
                builder.setTitle("Confirm submission!");
                builder.setMessage("Do you want to submit your feedback? Once submitted, " +
                        "you will not be able to change it.");
                // The dialog cannot be dismissed by tapping outside it, so the user must choose
                // Yes or No.
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", (dialog, which) -> {
                    //save values to SharedPreferences
                    SubjectDetails subjectDetails = lsbDetails.get(count);
                    Feedback_Theory feedbackTheory = new Feedback_Theory();
                    // The last course's ratings are stored the same way as in the advancing
                    // branch, so the list holds one entry per course before it is serialized.
                    loadUI(subjectDetails, feedbackTheory);

                    if (lfdtheory.contains(feedbackTheory)) {
                        //if data is modified from Previous button
                        lfdtheory.set(count, feedbackTheory);
                    } else {
                        lfdtheory.add(feedbackTheory);
                    }

                    // FeedbackJsonSerializer decides the JSON written for each Feedback_Theory
                    // entry. The stored string under TheoryFeedback is the flag the dashboard
                    // checks for both buttons.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Feedback_Theory.class, new FeedbackJsonSerializer()).create();
                    String subjectDetail = gson.toJson(lfdtheory);
                    SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("TheoryFeedback", subjectDetail);
                    editor.apply();
                    // A new dashboard is started and this screen is finished, so the user does not
                    // come back here with Back.
                    Intent in = new Intent(SLI_Display.this, SLI_Dashboard.class);
                    startActivity(in);
                    finish();
                    Log.v("Nice",  subjectDetail);
                });

                builder.setNegativeButton("No", (dialog, which) -> {
                    Toast.makeText(getApplicationContext(),
                            "You've changed your mind to submit feedback", Toast.LENGTH_SHORT)
                            .show();
                });

                builder.show();

            } else {
                Toast.makeText(SLI_Display.this, "Please select options for all the questions!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Copies the course's identifying fields into feedbackTheory, then reads each group's checked
     * button. Each label is parsed as an int rating. Callers check all seven groups first, because
     * an unchecked group gives id -1 and no button.
     */
    private void loadUI(SubjectDetails subjectDetails, Feedback_Theory feedbackTheory) {
        feedbackTheory.setStaffCode(subjectDetails.getStaffCode());
        feedbackTheory.setSubjectCode(subjectDetails.getSubjectCode());
        feedbackTheory.setPartIII(subjectDetails.getSemister());
        feedbackTheory.setTheoryPractical(subjectDetails.getTheoryPractical());
        feedbackTheory.setDivisionBatch(subjectDetails.getDivisionBatch());

        int radioButtonId = o1.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ1(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o2.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ2(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o3.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ3(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o4.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ4(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o5.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ5(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o6.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ6(Integer.parseInt(radioButton.getText().toString()));

        radioButtonId = o7.getCheckedRadioButtonId();
        radioButton = findViewById(radioButtonId);
        feedbackTheory.setQ7(Integer.parseInt(radioButton.getText().toString()));

        Log.v("Questions", feedbackTheory.getQ1() + ":" + feedbackTheory.getQ2() + ":" +
                feedbackTheory.getQ3() + ":" + feedbackTheory.getQ4() + ":" +
                feedbackTheory.getQ5() + ":" + feedbackTheory.getQ6() + ":" + feedbackTheory.getQ7());
    }

    /**
     * Capitalizes the first non-space character of each word and lowercases the rest, leaving the
     * spaces as they are. For example, "DATA  structures" becomes "Data  Structures". Null input
     * returns null.
     */
    private static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }
        StringBuilder nameStr = new StringBuilder(givenString);
        int nameLength = nameStr.length();
        //flag whenever the new word is started
        boolean whiteSpace = true;
        for (int i=0;i<nameLength;i++) {
            //get each character from nameStr and store in ch
            char ch = nameStr.charAt(i);
            if (whiteSpace) {
                //if ch is not white space then capitalize that character
                if (!Character.isWhitespace(ch)) {
                    //capitalize the first character
                    nameStr.setCharAt(i, Character.toTitleCase(ch));
                    //set whiteSpace flag to 'false' because now the first character is capitalized
                    whiteSpace = false;
                }
            } else if (Character.isWhitespace(ch)) {
                //if ch is white space then set the flag to "true" to capitalize next character
                whiteSpace = true;
            } else {
                //small case all remaining characters in word
                nameStr.setCharAt(i, Character.toLowerCase(ch));
            }
        }
        return nameStr.toString();
    }

    /**
     * Empties all seven groups so a course with no saved answers starts blank.
     */
    private void clearUI() {
        o1.clearCheck();
        o2.clearCheck();
        o3.clearCheck();
        o4.clearCheck();
        o5.clearCheck();
        o6.clearCheck();
        o7.clearCheck();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void setUI(Feedback_Theory feedbackTheory) {
        Class cls = feedbackTheory.getClass();
        Method myMethod;
        int response;
        for (int i = 1; i <= 7; i++) {
            try{
                myMethod = cls.getMethod("getQ" + i);
                response = (Integer) myMethod.invoke(feedbackTheory);
            } catch (Exception e) {
                response = 0;
            }
            for (int j = 1; j <= 7; j++) {
                // The button ids are looked up by name at run time, so the layout must define
                // o{i}_{j} for every i and j from 1 to 7, each with a numeric label.
                RadioButton rb = findViewById(getResources().getIdentifier("o" + i + "_" + j,
                        "id", getPackageName()));
                if (response == Integer.parseInt(rb.getText().toString())) {
                    rb.setChecked(true);
                }
            }
        }
    }

    /**
     * Stores the current course's ratings if all seven groups are answered, steps back one course,
     * and restores that course's saved ratings. An incomplete form on the current course is left
     * out of lfdtheory.
     */
    public void prev(View view) {

        // The label is Next in every case except when count equals the number of courses.
        if (count == (lsbDetails.size())) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }

        if (count > 0) {
            if ((o1.getCheckedRadioButtonId() != -1) && (o2.getCheckedRadioButtonId() != -1) &&
                    (o3.getCheckedRadioButtonId() != -1) && (o4.getCheckedRadioButtonId() != -1) &&
                    (o5.getCheckedRadioButtonId() != -1) && (o6.getCheckedRadioButtonId() != -1) &&
                    (o7.getCheckedRadioButtonId() != -1)) {
                SubjectDetails subjectDetails = lsbDetails.get(count);
                Feedback_Theory feedbackTheory = new Feedback_Theory();
                loadUI(subjectDetails, feedbackTheory);

                if (lfdtheory.contains(feedbackTheory)) {
                    //  if data is modified from Previous button
                    lfdtheory.set(count, feedbackTheory);
                } else {
                    lfdtheory.add(feedbackTheory);
                }
            }

            mainScrollView.fullScroll(ScrollView.FOCUS_UP);

            count--;

            // Every earlier course already has an entry, because next only moves forward after
            // storing one, so index count - 1 exists here.
            setUI(lfdtheory.get(count));

            SubjectDetails subjectDetails = lsbDetails.get(count);
            title.setText(subjectDetails.getSubjectName().trim());
            faculty.setText(toTitleCase(subjectDetails.getName().trim()));

        } else {
            // At the first course nothing moves and only a toast is shown.
            Toast.makeText(this, "You reached first course!", Toast.LENGTH_SHORT).show();
        }

    }

}
