/*
 * Logs a user in and preloads the data that later screens read from shared preferences.
 * Credentials come either from saved preferences at launch or from the text fields through login,
 * and both paths hand them to LoadData. That task chains Retrofit calls: an access key request,
 * then subject details, then two question-detail requests for a theory subject and a practical
 * subject, with each callback starting the next call. Results are saved under UID, PWD, AccessKey,
 * SubjectDetails, QuestionDetails and LabQuestionDetails. SLI_Dashboard opens only after the lab
 * questions arrive with a non-null body.
 */
package edu.obmedor.ritacademics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    @BindView(R.id.txtUID)
    EditText uid;
    @BindView(R.id.txtPWD)
    EditText pwd;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    /**
     * Name of the preference file used by every read and write here; changing it loses the saved
     * credentials and the loaded data.
     */
    private static final String PREFS_NAME = "edu.obmedor.ritacademics";
    /**
     * Built once in onCreate and shared by login and every callback, which dismiss it on each
     * outcome.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Verifying credentials...");
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Auto-login: a saved UID makes the screen fill both fields and start loading immediately,
        // with no tap needed. When no UID has been saved, the "" default makes the check fail, so
        // nothing starts.
        if (!prefs.getString("UID", "").equals("")) {
            String UID = prefs.getString("UID", null);
            String PWD = prefs.getString("PWD", null);
            uid.setText(UID);
            pwd.setText(PWD);
            progressDialog.show();
            new LoadData().execute(UID, PWD);
        }
    }

    /**
     * Click handler for the login button. Both fields must be non-empty, or only a toast is shown
     * and no request is made; whitespace-only input still counts as non-empty.
     */
    public void login(View view) {
        String UID = uid.getText().toString();
        String PWD = pwd.getText().toString();
        if (!UID.equals("") && !PWD.equals("")) {
            progressDialog.show();
            new LoadData().execute(UID, PWD);


        }
        else
            Toast.makeText(this, "Please enter the User ID and Password", Toast.LENGTH_SHORT).show();
    }


    /**
     * Used only as a launcher: doInBackground enqueues the first Retrofit call and returns
     * immediately. As a result, onPostExecute runs before any response arrives, and all the real
     * work happens in the callbacks.
     */
    private class LoadData extends AsyncTask<String, String, String> {

        /**
         * Access key taken from the first response and kept so the nested requests that follow can
         * send it.
         */
        private String AccessKey;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            publishProgress("Loading questions...");
            // Final because the response callback reads UserID and Password back from this map
            // when it saves them.
            final Map<String, String> params = new HashMap<>();
            params.put("UserID", strings[0]);
            params.put("Password", strings[1]);
            params.put("ApplicationID", "APPLICATION_ID_PLACEHOLDER");
            // This interface instance is captured by the callback and reused for the subject
            // details request.
            RequestInterface request = retrofitclient.getRetrofitClient().create(RequestInterface.class);
            // enqueue runs the call asynchronously, and on Android Retrofit delivers these
            // callbacks on the main thread, which is why they can update views, toasts and
            // dialogs.
            request.getAccessKey(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A body longer than 60 characters is taken to be an access key. Shorter
                    // bodies go on to the exact message comparisons below, and anything left
                    // counts as a server error; for example, a 40-character body never reaches
                    // this saving branch.
                    if (response.body() != null && response.body().length() > 60) {
                        // Credentials and key are saved only on this path, and that is what lets
                        // the next launch log in automatically; apply writes to disk
                        // asynchronously.
                        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor sp = prefs.edit();
                        sp.putString("UID", params.get("UserID"));
                        sp.putString("PWD", params.get("Password"));
                        sp.putString("AccessKey", response.body());
                        sp.apply();
                        AccessKey = response.body();
                        // The map is emptied and refilled so the next request carries only the key
                        // and the application ID, not the credentials.
                        params.clear();
                        params.put("AccessKey", AccessKey);
                        params.put("ApplicationID", "APPLICATION_ID_PLACEHOLDER");
                        progressDialog.setMessage("Loading Data...");
                        // Subject details are requested only once the key is known, because this
                        // call sends it.
                        request.getSubjectDetails(params).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog.dismiss();
                                // Stores the body as received, reusing the editor sp from the
                                // access key callback and applying it again.
                                sp.putString("SubjectDetails", response.body());
                                sp.apply();
                                // A new local map shadows the outer params. It is filled for the
                                // theory request, then cleared and refilled for the practical
                                // request. Both requests are then in flight together, so their
                                // callbacks can run in either order.
                                Map<String, String> params = new HashMap<>();
                                params.put("AccessKey", AccessKey);
                                params.put("SubjectID", "AE2021");
                                params.put("TheoryPractical", "TH");
                                params.put("ApplicationID", "APPLICATION_ID_PLACEHOLDER");
                                // Theory questions are saved under QuestionDetails; a null body or
                                // a failed call shows a toast instead.
                                retrofitclient.getRetrofitClient().create(RequestInterface.class).getQuestionDetails(params).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        progressDialog.dismiss();
                                        if(response.body()!=null) {
                                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                            SharedPreferences.Editor sp = prefs.edit();
                                            sp.putString("QuestionDetails", response.body());
                                            sp.apply();
                                        }
                                        else {
                                            Log.v("Nice", "Fail");
                                            Toast.makeText(Login.this, "Cannot load questions!", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(Login.this, "Cannot load questions!", Toast.LENGTH_LONG).show();
                                    }
                                });
                                params.clear();
                                params.put("AccessKey", AccessKey);
                                params.put("SubjectID", "AE2561");
                                params.put("TheoryPractical", "PR");
                                params.put("ApplicationID", "APPLICATION_ID_PLACEHOLDER");
                                // Practical questions are saved under LabQuestionDetails. This is
                                // the only branch that opens SLI_Dashboard, so that screen can
                                // open before or after the theory questions are saved, depending
                                // on which response arrives first.
                                retrofitclient.getRetrofitClient().create(RequestInterface.class).getQuestionDetails(params).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        progressDialog.dismiss();
                                        if(response.body()!=null) {
                                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                            SharedPreferences.Editor sp = prefs.edit();
                                            sp.putString("LabQuestionDetails", response.body());
                                            sp.apply();
                                            Intent intent = new Intent(Login.this, SLI_Dashboard.class);
                                            startActivity(intent);
                                        } else {
                                            Log.v("Nice", "Fail");
                                            Toast.makeText(Login.this, "Cannot load questions!", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(Login.this, "Cannot load questions!", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(Login.this, "Server connection error!", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if ("FeedBack Already Submitted".equals(response.body())) {
                        // Exact-match reply for an account whose feedback is all done: no data is
                        // saved and no screen opens, only a dialog whose OK button just closes it.
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                        builder.setTitle("Feedback already submitted!");
                        builder.setMessage("Feedback of all the courses is already submitted!");
                        builder.setPositiveButton("OK", (dialog, which) -> {
                            //nothing
                        });
                        builder.show();
                    } else if ("Incorrect USerName or Password".equals(response.body())) {
                        progressDialog.dismiss();
                        // Shakes both fields for 700 ms, with one repeat, to mark the rejected
                        // credentials.
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(uid);
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(pwd);
                        Toast.makeText(Login.this, "Invalid Username/Password", Toast.LENGTH_SHORT).show();
                    } else if (("FeedBack Already Submitted\r\n" +
                            "Incorrect USerName or Password").equals(response.body())) {
                        // The server can also send both messages joined by CRLF; that body is
                        // treated as bad credentials as well.
                        progressDialog.dismiss();
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(uid);
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(pwd);
                        Toast.makeText(Login.this, "Invalid Username/Password", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other short body, including a null one, ends up here.
                        progressDialog.dismiss();
                        Toast.makeText(Login.this, "Server connection error!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Failure of the access key call itself; nothing is saved, and the user stays on
                // this screen.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(Login.this, "Server connection error!", Toast.LENGTH_SHORT).show();
                }
            });
            // The return value is never used, because onPostExecute ignores it.
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
}
