/*
 * Gives the tests a scripted feedback service and ways to drive the app's asynchronous work.
 * service starts a MockWebServer that answers by request path and writes its address to the
 * sli.server system property, which the app's Retrofit builder reads for its base URL. waitFor,
 * answer and the dialog helpers run the paused main looper, so posted callbacks and click handlers
 * take effect. SUBJECTS holds two theory (TH) and two lab (PR) courses, and the question lists
 * hold seven and five numbered questions.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The feedback service's answers as test data, and waits for the app's background calls. */
final class TestSupport {

    /**
     * The first course name ends in a space and the faculty names are in mixed case, so the tests
     * can check how the screens tidy them.
     */
    static final String SUBJECTS = "[{\"StaffCode\":\"S1\",\"SubjectCode\":\"CS301\",\"Semister\":\"V\","
            + "\"TheoryPractical\":\"TH\",\"DivisionBatch\":\"A\",\"SubjectName\":\"Operating Systems \","
            + "\"Name\":\"ANITA  deshmukh\"},"
            + "{\"StaffCode\":\"S2\",\"SubjectCode\":\"CS302\",\"Semister\":\"V\",\"TheoryPractical\":\"TH\","
            + "\"DivisionBatch\":\"A\",\"SubjectName\":\"Computer Networks\",\"Name\":\"RAHUL PATIL\"},"
            + "{\"StaffCode\":\"S3\",\"SubjectCode\":\"CS351\",\"Semister\":\"V\",\"TheoryPractical\":\"PR\","
            + "\"DivisionBatch\":\"A1\",\"SubjectName\":\"OS Lab\",\"Name\":\"ANITA DESHMUKH\"},"
            + "{\"StaffCode\":\"S4\",\"SubjectCode\":\"CS352\",\"Semister\":\"V\",\"TheoryPractical\":\"PR\","
            + "\"DivisionBatch\":\"A1\",\"SubjectName\":\"Networks Lab\",\"Name\":\"RAHUL PATIL\"}]";
    /**
     * Built once by questions(): seven for theory and five for lab, matching the option groups
     * that the tests rate.
     */
    static final String THEORY_QUESTIONS = questions(7);
    static final String LAB_QUESTIONS = questions(5);
    /**
     * The service returns this text as the access key, and the tests check that later requests
     * carry it back.
     */
    static final String KEY = "K".repeat(64);

    private TestSupport() {
    }

    private static String questions(int count) {
        // For count 2 this builds [{"Question":"Question 1"},{"Question":"Question 2"}]; a comma
        // goes before every item but the first.
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"Question\":\"Question ").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Starts a service whose GetAccessKey answers accessKey and SetFeedBackData answers feedback. */
    static MockWebServer service(String accessKey, String feedback) throws Exception {
        // The dispatcher reads this map on MockWebServer's own threads; Map.of rejects null
        // values, so every body passed in must be non-null.
        Map<String, String> bodies = new ConcurrentHashMap<>(Map.of("GetAccessKey", accessKey,
                "GetSubjectDetailss", SUBJECTS, "SetFeedBackData", feedback));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // substring(1) drops the leading slash, so the path matches an endpoint name such
                // as GetAccessKey.
                String path = request.getRequestUrl().encodedPath().substring(1);
                if (path.equals("GetQuestionDetails")) {
                    // PR in the TheoryPractical parameter gets the five lab questions; any other
                    // value, or none, gets the seven theory ones.
                    boolean lab = "PR".equals(request.getRequestUrl().queryParameter("TheoryPractical"));
                    return new MockResponse().setBody(lab ? LAB_QUESTIONS : THEORY_QUESTIONS);
                }
                return new MockResponse().setBody(bodies.get(path));
            }
        });
        server.start();
        // url("/") gives the server root with a trailing slash, which Retrofit requires of a base
        // URL.
        System.setProperty("sli.server", server.url("/").toString());
        return server;
    }

    static SharedPreferences prefs() {
        // The tests seed and read the app's state through this preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("edu.obmedor.ritacademics", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until done holds, as the app's background work posts back to it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to ten seconds: the sleep gives the network threads time to post their
        // results, and idle then runs them on the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Fails the test rather than letting it hang when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String latestDialogTitle() {
        return dialogTitle(ShadowDialog.getLatestDialog());
    }

    static String dialogTitle(Dialog dialog) {
        // An appcompat AlertDialog keeps its title in the alertTitle view; a dialog without that
        // view makes the next line throw.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    /** Presses a button of the latest dialog and lets its handler run. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent with which SLI_Dashboard, on the stored subjects, opens a feedback screen. */
    static Intent openedFromDashboard(int button) {
        // SUBJECTS is stored first, so the dashboard splits it into the course extras.
        prefs().edit().putString("SubjectDetails", SUBJECTS).commit();
        SLI_Dashboard dashboard = Robolectric.buildActivity(SLI_Dashboard.class).setup().get();
        // Returns null if the button showed a dialog instead, as the lab button does while no
        // TheoryFeedback is stored.
        dashboard.findViewById(button).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Checks the button labelled rating in each of the first questions option groups. */
    static void rate(Activity activity, int questions, int rating) {
        for (int i = 1; i <= questions; i++) {
            // Option ids follow the pattern o<question>_<rating> and are looked up by name at run
            // time; question 3 rated 5, for example, is o3_5.
            int id = activity.getResources().getIdentifier("o" + i + "_" + rating, "id",
                    activity.getPackageName());
            RadioButton option = activity.findViewById(id);
            // Checks that the button found carries the rating as its label, so a mislabelled
            // layout fails here rather than in later asserts.
            assertEquals(String.valueOf(rating), option.getText().toString());
            option.setChecked(true);
        }
    }
}
