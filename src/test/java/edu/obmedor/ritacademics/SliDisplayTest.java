/*
 * Exercises SLI_Display, the theory feedback screen that steps through the theory courses handed
 * over by the dashboard, seven questions each. Next advances only once every question of the
 * current course is answered. Previous goes back with the earlier answers restored, and on the
 * last course Next reads Submit. A confirmed submit stores one entry per course under
 * TheoryFeedback and returns to SLI_Dashboard, while declining stores nothing.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SliDisplayTest {

    /**
     * The intent comes from a dashboard click; the wait lets work posted after setup fill the
     * title.
     */
    private static ActivityController<SLI_Display> display() throws Exception {
        Intent intent = TestSupport.openedFromDashboard(R.id.btnTheory);
        TestSupport.prefs().edit().putString("QuestionDetails", TestSupport.THEORY_QUESTIONS).commit();
        ActivityController<SLI_Display> display = Robolectric.buildActivity(SLI_Display.class, intent).setup();
        TestSupport.waitFor(() -> display.get().title.getText().length() > 0);
        return display;
    }

    @Test
    public void ratingsOfEveryCourseAreStoredOnSubmit() throws Exception {
        SLI_Display display = display().get();
        // The theory rubric is the first dialog shown, as the screen opens.
        assertEquals("Rubrics for Theory feedback",
                TestSupport.dialogTitle(ShadowDialog.getShownDialogs().get(0)));
        // The stored course name ends in a space and the stored faculty name is in mixed case; the
        // screen trims the one and title-cases the other, keeping its double space.
        assertEquals("Operating Systems", display.title.getText().toString());
        assertEquals("Anita  Deshmukh", display.faculty.getText().toString());
        // Question texts come from the stored QuestionDetails, which here are numbered
        // placeholders.
        assertEquals("Question 7", display.q7.getText().toString());

        TestSupport.rate(display, 7, 6);
        display.btnNext.performClick();
        assertEquals("Computer Networks", display.title.getText().toString());
        assertEquals("Rahul Patil", display.faculty.getText().toString());
        // -1 means no option is checked: a course not yet visited starts blank.
        assertEquals(-1, display.o1.getCheckedRadioButtonId());
        // The second course is the last of two, so Next reads Submit.
        assertEquals("Submit", display.btnNext.getText().toString());

        TestSupport.rate(display, 7, 3);
        display.btnNext.performClick();
        assertEquals("Confirm submission!", TestSupport.latestDialogTitle());
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);

        // Each stored entry copies the course's codes under the service's names, with Semister
        // stored as Part_I_II and TheoryPractical as Theory_Practical, followed by the seven
        // ratings in Q1 to Q7 and 0 in Q8.
        JSONArray stored = new JSONArray(TestSupport.prefs().getString("TheoryFeedback", null));
        assertEquals(2, stored.length());
        JSONObject first = stored.getJSONObject(0);
        assertEquals("CS301", first.getString("SubjectCode"));
        assertEquals("S1", first.getString("StaffCode"));
        assertEquals("V", first.getString("Part_I_II"));
        assertEquals("TH", first.getString("Theory_Practical"));
        assertEquals("A", first.getString("Division_Batch"));
        assertEquals(6, first.getInt("Q1"));
        assertEquals(6, first.getInt("Q7"));
        assertEquals(0, first.getInt("Q8"));
        assertEquals(3, stored.getJSONObject(1).getInt("Q7"));
        Intent back = shadowOf(display).getNextStartedActivity();
        assertEquals(SLI_Dashboard.class.getName(), back.getComponent().getClassName());
        // The screen finishes after starting the dashboard, so it is not left on the back stack.
        assertTrue(display.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsItsCourseAndRatings() throws Exception {
        ActivityController<SLI_Display> controller = display();
        TestSupport.rate(controller.get(), 7, 5);
        controller.get().btnNext.performClick();

        controller.recreate();
        SLI_Display display = controller.get();
        TestSupport.waitFor(() -> display.title.getText().length() > 0);
        assertEquals("Computer Networks", display.title.getText().toString());
        display.btnPrev.performClick();
        assertEquals("Operating Systems", display.title.getText().toString());
        assertEquals(R.id.o4_5, display.o4.getCheckedRadioButtonId());
    }

    @Test
    public void nextAndPreviousKeepEachCoursesRatings() throws Exception {
        SLI_Display display = display().get();
        // On the first course Previous only shows a toast.
        display.btnPrev.performClick();
        assertEquals("You reached first course!", ShadowToast.getTextOfLatestToast());

        // Rating only six of the seven questions blocks Next with a toast and keeps the first
        // course shown.
        TestSupport.rate(display, 6, 2);
        display.btnNext.performClick();
        assertEquals("Please select options for all the questions!", ShadowToast.getTextOfLatestToast());
        assertEquals("Operating Systems", display.title.getText().toString());

        TestSupport.rate(display, 7, 5);
        display.btnNext.performClick();
        // The 1s given on the second course are kept when Previous leaves it, and they show again
        // once Next returns there.
        TestSupport.rate(display, 7, 1);
        display.btnPrev.performClick();
        assertEquals("Operating Systems", display.title.getText().toString());
        assertEquals("Next", display.btnNext.getText().toString());
        assertEquals(R.id.o4_5, display.o4.getCheckedRadioButtonId());

        // Changing the first course to 4 and moving on shows the second course's kept answers.
        TestSupport.rate(display, 7, 4);
        display.btnNext.performClick();
        assertEquals(R.id.o7_1, display.o7.getCheckedRadioButtonId());
        display.btnNext.performClick();
        // Declining the confirmation stores no TheoryFeedback and stays on the screen.
        TestSupport.answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("You've changed your mind to submit feedback", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.prefs().getString("TheoryFeedback", null));
        assertNull(shadowOf(display).getNextStartedActivity());
    }
}
