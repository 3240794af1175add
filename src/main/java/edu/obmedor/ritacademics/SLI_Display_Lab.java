/*
 * Walks a student through lab-course feedback one course at a time, collecting five ratings per
 * course, then joins those ratings to theory feedback saved earlier and posts the result. onCreate
 * shows a rubric dialog and starts LoadQuestions, which fills lsbDetails from the course JSON and
 * lqsDetails from shared preferences before the first course is shown. next and prev move count
 * through lsbDetails, storing each course's answers in lfdlab at the same index and restoring them
 * with setUI. On the last course, next asks for confirmation and hands the joined JSON to
 * PostFeedback, whose success callback records the submission and opens ThankYou.
 */
package edu.obmedor.ritacademics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SLI_Display_Lab extends AppCompatActivity {
    /**
     * Shared preferences file that supplies the saved question list, the theory feedback and the
     * access key, and that receives the FeedbackSubmitted flag.
     */
    private static final String PREFS_NAME = "edu.obmedor.ritacademics";

    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null before that call and after the
     * binding is cleared.
     */
    @BindView(R.id.mainScrollView)
    ScrollView mainScrollView;
    @BindView(R.id.previous)
    BootstrapButton btnPrev;
    @BindView(R.id.next)
    BootstrapButton btnNext;
    @BindView(R.id.q1)
    TextView q1;
    @BindView(R.id.q2)
    TextView q2;
    @BindView(R.id.q3)
    TextView q3;
    @BindView(R.id.q4)
    TextView q4;
    @BindView(R.id.q5)
    TextView q5;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.faculty)
    TextView faculty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * One radio group per question. A group whose getCheckedRadioButtonId is -1 has no answer
     * chosen, and next and prev check for that before saving.
     */
    @BindView(R.id.o1)
    RadioGroup o1;
    @BindView(R.id.o2)
    RadioGroup o2;
    @BindView(R.id.o3)
    RadioGroup o3;
    @BindView(R.id.o4)
    RadioGroup o4;
    @BindView(R.id.o5)
    RadioGroup o5;
    private ArrayList<SubjectDetails> lsbDetails; // List of subject details
    private ArrayList<QuestionDetails> lqsDetails; // List of questions
    /**
     * Answers sit at the same index as their course in lsbDetails, so once the course on screen
     * has been saved, position count holds its answers.
     */
    private ArrayList<Feedback_Theory_Lab> lfdlab; // List of feedback for lab courses

    /**
     * Index in lsbDetails of the course on screen. It starts at 0 and is restored from the saved
     * state after recreation.
     */
    private  int count;
    /**
     * LoadQuestions wraps this in square brackets and parses it as a JSON array, so it is expected
     * to hold course objects separated by commas.
     */
    private String labCourse;
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sli_display_lab);
        ButterKnife.bind(this);
        // The rubric dialog is built and shown on every creation, including recreation after a
        // configuration change.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rubrics for Lab feedback");
        WebView wv = new WebView(this);
        wv.setInitialScale(160);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.loadUrl("file:///android_asset/sli_lab.html");
        // Returning true after loading the URL in the same view keeps links in the rubric page
        // inside the dialog instead of passing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                v.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNegativeButton("Close", (dialog, id) -> {
            dialog.dismiss();
        });
        builder.show();

        // Stays null when the activity is started without extras, and the course list that
        // LoadQuestions parses is then empty.
        labCourse = null;

        lsbDetails = new ArrayList<>();
        lqsDetails = new ArrayList<>();
        lfdlab = new ArrayList<>();

        count = 0;

        // A fresh launch reads the course list from the intent. A recreated activity reads it, the
        // course on screen and the saved answers from onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                labCourse = extras.getString("LabCourse");
            }
        } else {
            labCourse = (String) savedInstanceState.getSerializable("LabCourse");
            count = savedInstanceState.getInt("count");
            // The cast from the bundle is unchecked, which is why onCreate carries the suppression
            // annotation.
            lfdlab = (ArrayList<Feedback_Theory_Lab>) savedInstanceState.getSerializable("lfdlab");
        }

        btnPrev.setBootstrapBrand(new ButtonStyle(this));
        btnNext.setBootstrapBrand(new ButtonStyle(this));

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The question and course lists are rebuilt on every creation; only count, labCourse and
        // lfdlab come back through the saved state.
        new LoadQuestions().execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("LabCourse", labCourse);
        outState.putInt("count", count);
        outState.putSerializable("lfdlab", lfdlab);
    }

    /**
     * Handler for the Next/Submit button. Before the last course it saves the answers on screen
     * and advances; on the last course it asks for confirmation and submits. With three courses, a
     * valid press at count 1 moves to count 2, and because 2 + 1 equals 3 the button then reads
     * Submit.
     */
    public void next(View v) {
        if(count < lsbDetails.size() - 1) {
            // Every group must have a choice, because loadUI reads and parses the label of each
            // group's checked button.
            if (o1.getCheckedRadioButtonId() == -1 || o2.getCheckedRadioButtonId() == -1 ||
                    o3.getCheckedRadioButtonId() == -1 || o4.getCheckedRadioButtonId() == -1 ||
                    o5.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select options for all the questions!", Toast.LENGTH_SHORT).show();
                return;
            }
            SubjectDetails sbDetails = lsbDetails.get(count); // details of the current subject
            Feedback_Theory_Lab fl = new Feedback_Theory_Lab();
            loadUI(sbDetails, fl);
            // contains uses Feedback_Theory_Lab's equals. A match means this course was saved
            // before, so its entry at index count is overwritten; otherwise the answers are
            // appended after the courses saved so far.
            if (lfdlab.contains(fl)) {
                lfdlab.set(count, fl);
            } else {
                lfdlab.add(fl);
            }
            // Scrolls back to the top so the first question of the next course is visible.
            mainScrollView.fullScroll(ScrollView.FOCUS_UP);
            count++;
            // If answers for the next course were saved on an earlier visit, followed by prev,
            // they are shown again; otherwise the groups are cleared for fresh input.
            if (lfdlab.size() > count) {
                Feedback_Theory_Lab fd = lfdlab.get(count);
                setUI(fd);
            } else {
                clearUI();
            }
            SubjectDetails sd = lsbDetails.get(count);
            title.setText(sd.getSubjectName().trim());
            faculty.setText(toTitleCase(sd.getName().trim()));

            if ((count + 1) == lsbDetails.size()) {
                btnNext.setText("Submit");
            } else {
                btnNext.setText("Next");
            }
        } else {
            // Last course: the same completeness check runs before the confirmation dialog.
            if(o1.getCheckedRadioButtonId() == -1 || o2.getCheckedRadioButtonId() == -1 ||
                    o3.getCheckedRadioButtonId() == -1 || o4.getCheckedRadioButtonId() == -1 ||
                    o5.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select options for all the questions!", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm submission!");
            builder.setMessage("Do you want to submit your feedback? Once submitted, you will not be able to change it.");
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "Yes",
                    (dialog, id) ->
                    {
                        SubjectDetails sbDetails = lsbDetails.get(count); // details of the current subject
                        Feedback_Theory_Lab fl = new Feedback_Theory_Lab();
                        loadUI(sbDetails, fl);
                        if (lfdlab.contains(fl)) {
                            lfdlab.set(count, fl);
                        } else {
                            lfdlab.add(fl);
                        }
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        String theoryAndLabFeedback = settings.getString("TheoryFeedback", null);

                        Gson gson = new GsonBuilder().registerTypeAdapter(Feedback_Theory_Lab.class, new FeedbackLabJsonSerializer()).create();
                        // The two JSON arrays are joined as text. Every ] in the theory JSON
                        // becomes a comma and every [ in the lab JSON is removed, so [{a},{b}] and
                        // [{c}] become "[{a},{b}," and "{c}]", which concatenate to [{a},{b},{c}].
                        // Single quotes in both strings are then turned into double quotes.
                        String labFeedback = gson.toJson(lfdlab);
                        labFeedback = labFeedback.replace("[", "");
                        // The theory feedback must already be saved under TheoryFeedback before
                        // this screen is used; requireNonNull throws NullPointerException when it
                        // is missing.
                        Objects.requireNonNull(theoryAndLabFeedback);
                        theoryAndLabFeedback = theoryAndLabFeedback .replace("]", ",");
                        labFeedback = labFeedback.replace("'", "\"");
                        theoryAndLabFeedback = theoryAndLabFeedback.replace("'", "\"");
                        Log.v("ZZ", theoryAndLabFeedback);
                        Log.v("ZZ", labFeedback);
                        theoryAndLabFeedback += labFeedback;
                        // Posting runs in PostFeedback. The activity finishes only when the server
                        // replies with the expected text.
                        new PostFeedback().execute(theoryAndLabFeedback);
                    });

            builder.setNegativeButton(
                    "No",
                    (dialog, id) -> Toast.makeText(getApplicationContext(), "You've changed your mind to submit feedback", Toast.LENGTH_SHORT).show());

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Copies the course identifiers from sbDetails and the five chosen ratings into fl. Each
     * rating is the checked button's label parsed as an integer. Callers check that every group
     * has a selection first, because a group with nothing checked has no button to read.
     */
    private void loadUI(SubjectDetails sbDetails, Feedback_Theory_Lab fl) {
        fl.setStaffCode(sbDetails.getStaffCode());
        fl.setSubjectCode(sbDetails.getSubjectCode());
        fl.setPartIII(sbDetails.getSemister());
        fl.setTheoryPractical(sbDetails.getTheoryPractical());
        fl.setDivisionBatch(sbDetails.getDivisionBatch());

        fl.setQ1(Integer.parseInt(((RadioButton) findViewById(o1.getCheckedRadioButtonId())).getText().toString()));
        fl.setQ2(Integer.parseInt(((RadioButton) findViewById(o2.getCheckedRadioButtonId())).getText().toString()));
        fl.setQ3(Integer.parseInt(((RadioButton) findViewById(o3.getCheckedRadioButtonId())).getText().toString()));
        fl.setQ4(Integer.parseInt(((RadioButton) findViewById(o4.getCheckedRadioButtonId())).getText().toString()));
        fl.setQ5(Integer.parseInt(((RadioButton) findViewById(o5.getCheckedRadioButtonId())).getText().toString()));
    }

    /**
     * Capitalizes the first non-whitespace character of each word, lowercases the rest and keeps
     * whitespace as it is. For example, "DATA  structures" becomes "Data  Structures". Returns
     * null for null input.
     */
    private static String toTitleCase(String s) {
        if (s == null) return null;

        // True at the start and after each whitespace character, so the next non-whitespace
        // character is title-cased.
        boolean nextTitleCase = true;
        StringBuilder title = new StringBuilder(s);

        int len = title.length();

        for (int i = 0; i < len; i++) {
            char c = title.charAt(i);
            if (nextTitleCase) {
                if (!Character.isWhitespace(c)) { // Only if it is not a whitespace
                    title.setCharAt(i, Character.toTitleCase(c));
                    nextTitleCase = false;
                }
            } else {
                if (Character.isWhitespace(c)) nextTitleCase = true;
                else title.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return (title.toString());
    }

    /**
     * Sends the joined feedback together with the access key from shared preferences.
     * doInBackground only enqueues the Retrofit call and returns at once, so onPostExecute runs
     * before any reply arrives; the progress dialog is closed in the Retrofit callbacks instead.
     */
    private class PostFeedback extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... data) {
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String AccessKey = settings.getString("AccessKey", null);
            Map<String, String> param = new HashMap<>();
            param.put("AccessKey", AccessKey);
            param.put("FeedBackData", data[0]);
            param.put("ApplicationID", "YOUR_APPLICATION_ID");
            Log.v("FD", data[0]);
            retrofitclient.getRetrofitClient().create(RequestInterface.class).setFeedBackData(param).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    // Success is recognised only when the body equals this exact text. Any other
                    // body, or none, is logged, and the screen stays open with the answers kept.
                    if(response.body() != null && response.body().equals("Sumbitted")) {
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // The FeedbackSubmitted flag is saved before leaving, and finish removes
                        // this screen so Back does not return to it.
                        editor.putBoolean("FeedbackSubmitted", true);
                        editor.apply();
                        Intent i = new Intent(SLI_Display_Lab.this, ThankYou.class);
                        startActivity(i);
                        finish();
                    } else {
                        Log.v("Nice", "Problem in submitting feedback");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.v("Nice", t.getMessage());
                    // After a failed request the user stays on this screen and can press Submit
                    // again.
                    Toast.makeText(SLI_Display_Lab.this, "Cannot load questions!", Toast.LENGTH_LONG).show();
                }
            });
            return "";
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SLI_Display_Lab.this, "Posting feedback", "Please wait until feedback is being posted to server...");
        }

        @Override
        protected void onPostExecute(String file_url) { }

        @Override
        protected void onProgressUpdate(String... params) {}
    }

    /**
     * Clears all five groups so the next course starts with no answers chosen.
     */
    private void clearUI() {
        o1.clearCheck();
        o2.clearCheck();
        o3.clearCheck();
        o4.clearCheck();
        o5.clearCheck();
    }

    /**
     * Restores saved answers. For each question i it reads getQi by reflection and checks the
     * button among oi_1 to oi_7 whose label equals that value; for example, if getQ3 returns 4,
     * the button labelled 4 in group o3 is checked, which unchecks the others in that group. If
     * reflection fails the value stays 0, and a group with no button labelled 0 is left as it was.
     */
    private void setUI(Feedback_Theory_Lab fd) {
        for (int i = 1; i <= 5; i++) {
            int selectedRadioValue = 0;
            try {
                Method getterMethod = fd.getClass().getMethod("getQ" + i);
                selectedRadioValue = (Integer) getterMethod.invoke(fd);
            }
            catch(Exception e) { }

            for(int j = 1; j <= 7; j++) {
                // Ids are looked up by name at run time, so the layout must define o1_1 through
                // o5_7; an unknown name gives 0, and findViewById then returns no button.
                int radioId = getResources().getIdentifier("o" + i + "_" + j, "id", getPackageName());

                RadioButton btnDynamic = findViewById(radioId);

                if (selectedRadioValue == Integer.parseInt((btnDynamic.getText().toString()))) {
                    btnDynamic.setChecked(true);
                }
            }
        }
    }

    /**
     * Handler for the Previous button. The current answers are stored only when all five groups
     * are filled; a partly answered course leaves lfdlab unchanged.
     */
    public void prev(View v) {
        if(count ==  lsbDetails.size()) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }
        if(count > 0) {
            if (o1.getCheckedRadioButtonId() != -1 && o2.getCheckedRadioButtonId() != -1 &&
                    o3.getCheckedRadioButtonId() != -1 && o4.getCheckedRadioButtonId() != -1 &&
                    o5.getCheckedRadioButtonId() != -1) {
                SubjectDetails sbDetails = lsbDetails.get(count); // details of the current subject
                Feedback_Theory_Lab fl = new Feedback_Theory_Lab();
                loadUI(sbDetails, fl);
                if (lfdlab.contains(fl)) {
                    lfdlab.set(count, fl);
                } else {
                    lfdlab.add(fl);
                }
            }
            mainScrollView.fullScroll(ScrollView.FOCUS_UP);
            --count;
            // next saved this course before advancing past it, so lfdlab holds an entry at the
            // decremented count.
            Feedback_Theory_Lab fd = lfdlab.get(count);
            setUI(fd);
            SubjectDetails sd = lsbDetails.get(count);
            title.setText(sd.getSubjectName().trim());
            faculty.setText(toTitleCase(sd.getName().trim()));
        } else {
            Toast.makeText(this, "You reached first course!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the course JSON and the saved lab questions off the main thread, then shows the
     * course at count and the five question texts. It reads only labCourse and shared preferences,
     * and it fills lsbDetails and lqsDetails, which next and prev rely on afterwards.
     */
    private class LoadQuestions extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... data) {
            publishProgress("Loading questions...");
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // The questions are a JSON array saved earlier under LabQuestionDetails; Gson maps
            // each object to QuestionDetails.
            String labQuestions = settings.getString("LabQuestionDetails", null);
            Log.v("Choke", labQuestions);
            try {
                // Wrapping the extra in brackets turns the comma-separated course objects into one
                // JSON array.
                String tempCourseDetails = "[" + labCourse + "]";
                JSONArray objArr = new JSONArray(tempCourseDetails);
                for (int i = 0; i < objArr.length() - 1; i++) {
                    try {
                        JSONObject jsonObject = objArr.getJSONObject(i);
                        Gson gson = new Gson();
                        String jsonString = jsonObject.toString();
                        // Each element is turned back into text and mapped by Gson, so the field
                        // names in the course JSON must match those of SubjectDetails.
                        SubjectDetails co = gson.fromJson(jsonString, SubjectDetails.class);
                        lsbDetails.add(co);
                    } catch (JSONException e) {
                        Log.v("Nice", "Error " + objArr.length());
                    }
                }
            } catch (Exception e) {
                Log.v("Nice", e.getMessage());
            }

            // A failure to parse the whole array is caught below and only logged, leaving
            // lqsDetails with whatever was added before it.
            try {
                JSONArray objArr = new JSONArray(labQuestions);
                for (int i = 0; i < objArr.length(); i++) {
                    try {
                        JSONObject jsonObject = objArr.getJSONObject(i);
                        Gson gson = new Gson();
                        String jsonString = jsonObject.toString();
                        QuestionDetails qDetails = gson.fromJson(jsonString, QuestionDetails.class);
                        lqsDetails.add(qDetails);
                    } catch (JSONException e) {
                        Log.v("Choke", "Error " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Log.v("Choke", e.getMessage());
            }
            Gson gson = new Gson();
            Log.v("ZZ", gson.toJson(lqsDetails));
            progressDialog.dismiss();
            return "";
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SLI_Display_Lab.this, "Loading questions","Please wait...");
        }
        @Override
        protected void onPostExecute(String file_url) {
            // Needs at least count + 1 courses and five questions. Questions beyond the fifth are
            // not shown because the screen has five question groups.
            SubjectDetails sd = lsbDetails.get(count);
            title.setText(sd.getSubjectName().trim());
            faculty.setText(toTitleCase(sd.getName().trim()));
            q1.setText(lqsDetails.get(0).getQuestion());
            q2.setText(lqsDetails.get(1).getQuestion());
            q3.setText(lqsDetails.get(2).getQuestion());
            q4.setText(lqsDetails.get(3).getQuestion());
            q5.setText(lqsDetails.get(4).getQuestion());
        }
        @Override
        protected void onProgressUpdate(String... params) {

        }
    }
}
