/*
 * Exercises SLI_Display_Lab, which collects five ratings for each lab course and posts them
 * together with the stored theory feedback. labScreen seeds the theory feedback, lab questions and
 * access key, takes its intent from a real dashboard click, and waits for the first course title
 * to be filled. On a confirmed submit the screen sends one SetFeedBackData request whose
 * FeedBackData holds the theory entries followed by one entry per lab course. A reply of Sumbitted
 * sets FeedbackSubmitted, opens ThankYou and finishes the screen, while other replies leave it
 * open.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SliDisplayLabTest {

    /**
     * Two theory entries in the shape SLI_Display stores them: seven ratings each, with Q8 to Q10
     * set to 0.
     */
    private static final String THEORY_FEEDBACK = "[{\"StaffCode\":\"S1\",\"SubjectCode\":\"CS301\","
            + "\"Part_I_II\":\"V\",\"Theory_Practical\":\"TH\",\"Division_Batch\":\"A\",\"Q1\":6,\"Q2\":6,"
            + "\"Q3\":6,\"Q4\":6,\"Q5\":6,\"Q6\":6,\"Q7\":6,\"Q8\":0,\"Q9\":0,\"Q10\":0},"
            + "{\"StaffCode\":\"S2\",\"SubjectCode\":\"CS302\",\"Part_I_II\":\"V\",\"Theory_Practical\":\"TH\","
            + "\"Division_Batch\":\"A\",\"Q1\":3,\"Q2\":3,\"Q3\":3,\"Q4\":3,\"Q5\":3,\"Q6\":3,\"Q7\":3,\"Q8\":0,"
            + "\"Q9\":0,\"Q10\":0}]";

    /** Opens the lab screen from the dashboard after stored theory feedback. */
    private static ActivityController<SLI_Display_Lab> labScreen() throws Exception {
        TestSupport.prefs().edit().putString("TheoryFeedback", THEORY_FEEDBACK)
                .putString("LabQuestionDetails", TestSupport.LAB_QUESTIONS)
                .putString("AccessKey", TestSupport.KEY).commit();
        // The dashboard builds this intent itself, so its LabCourse extra is the one the app would
        // send.
        Intent intent = TestSupport.openedFromDashboard(R.id.btnLab);
        ActivityController<SLI_Display_Lab> lab = Robolectric.buildActivity(SLI_Display_Lab.class, intent).setup();
        TestSupport.waitFor(() -> lab.get().title.getText().length() > 0);
        return lab;
    }

    /** Rates both lab courses and confirms the submission. */
    private static SLI_Display_Lab submitLabFeedback() throws Exception {
        SLI_Display_Lab lab = labScreen().get();
        // Five questions rated 7 on the first lab course, then 2 on the second; Next on the last
        // course asks for confirmation, which answer accepts.
        TestSupport.rate(lab, 5, 7);
        lab.btnNext.performClick();
        TestSupport.rate(lab, 5, 2);
        lab.btnNext.performClick();
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);
        return lab;
    }

    @Test
    public void theoryAndLabFeedbackArePostedTogether() throws Exception {
        MockWebServer server = TestSupport.service(TestSupport.KEY, "Sumbitted");
        SLI_Display_Lab lab = submitLabFeedback();
        // The post and its reply are asynchronous, so the test waits until ThankYou has been
        // started.
        TestSupport.waitFor(() -> shadowOf(lab).peekNextStartedActivity() != null);

        assertEquals(ThankYou.class.getName(),
                shadowOf(lab).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestSupport.prefs().getBoolean("FeedbackSubmitted", false));
        assertTrue(lab.isFinishing());
        // The first dialog of the test is the lab rubric, shown as the screen opens; the
        // confirmation comes after it.
        assertEquals("Rubrics for Lab feedback",
                TestSupport.dialogTitle(ShadowDialog.getShownDialogs().get(0)));
        RecordedRequest post = server.takeRequest();
        assertEquals("/SetFeedBackData", post.getRequestUrl().encodedPath());
        assertEquals(TestSupport.KEY, post.getRequestUrl().queryParameter("AccessKey"));
        // The feedback is sent as a JSON array in a query parameter, not in a request body.
        JSONArray sent = new JSONArray(post.getRequestUrl().queryParameter("FeedBackData"));
        // Four entries: the two stored theory entries, then CS351 and CS352 in course order.
        assertEquals(4, sent.length());
        assertEquals("CS302", sent.getJSONObject(1).getString("SubjectCode"));
        assertEquals("CS351", sent.getJSONObject(2).getString("SubjectCode"));
        // The lab entry holds its ratings from Q1, here the 7 given to CS351, and 0 in Q6; CS352's
        // entry carries its 2.
        assertEquals(7, sent.getJSONObject(2).getInt("Q5"));
        assertEquals(0, sent.getJSONObject(2).getInt("Q6"));
        // Lab entries are marked PR in Theory_Practical.
        assertEquals("PR", sent.getJSONObject(3).getString("Theory_Practical"));
        assertEquals(2, sent.getJSONObject(3).getInt("Q1"));
        server.shutdown();
    }

    @Test
    public void aRecreatedScreenKeepsItsCourseAndAnswers() throws Exception {
        ActivityController<SLI_Display_Lab> controller = labScreen();
        TestSupport.rate(controller.get(), 5, 7);
        controller.get().btnNext.performClick();

        // recreate destroys the activity and rebuilds it from its saved state. The title is
        // awaited again because the new instance fills it afresh.
        controller.recreate();
        SLI_Display_Lab lab = controller.get();
        TestSupport.waitFor(() -> lab.title.getText().length() > 0);
        // Next had moved to the second course before recreation, so the rebuilt screen shows it,
        // and Previous brings back the first course with its 7 still checked.
        assertEquals("Networks Lab", lab.title.getText().toString());
        lab.btnPrev.performClick();
        assertEquals("OS Lab", lab.title.getText().toString());
        assertEquals(R.id.o5_7, lab.o5.getCheckedRadioButtonId());
    }

    @Test
    public void anUnsentPostKeepsTheScreen() throws Exception {
        MockWebServer server = TestSupport.service(TestSupport.KEY, "Invalid FeedBackData");
        SLI_Display_Lab lab = submitLabFeedback();
        // Waits until the single post has arrived and the latest dialog has closed; a reply other
        // than Sumbitted starts nothing and leaves FeedbackSubmitted unset.
        TestSupport.waitFor(() -> server.getRequestCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(lab).getNextStartedActivity());
        assertFalse(TestSupport.prefs().getBoolean("FeedbackSubmitted", false));

        // With the server shut down, a second submit cannot reach it and ends in the questions
        // error toast, still without leaving the screen.
        server.shutdown();
        lab.btnNext.performClick();
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "Cannot load questions!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lab).getNextStartedActivity());
    }
}
