/*
 * Checks how SLI_Dashboard splits the stored SubjectDetails into theory (TH) and lab (PR) courses,
 * and how it gates each button on the stored progress. Theory opens SLI_Display with the theory
 * courses. Lab shows a dialog until TheoryFeedback exists, and locks again once FeedbackSubmitted
 * is set. The department heading follows the first subject code's prefix.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliDashboardTest {

    /**
     * Each call builds a fresh activity, so it reads whatever the preferences hold at that moment.
     */
    private static SLI_Dashboard dashboard() {
        return Robolectric.buildActivity(SLI_Dashboard.class).setup().get();
    }

    @Test
    public void theoryOpensTheTheoryCoursesAndLabWaitsForThem() {
        TestSupport.prefs().edit().putString("SubjectDetails", TestSupport.SUBJECTS).commit();
        SLI_Dashboard dashboard = dashboard();
        // The CS prefix of the first subject code selects this department name.
        assertEquals("Computer Science & Engineering", dashboard.tvdepartment.getText().toString());

        dashboard.btnTheory.performClick();
        Intent theory = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SLI_Display.class.getName(), theory.getComponent().getClassName());
        // The courses travel as one string extra, so membership is checked by searching it for
        // subject codes.
        String courses = theory.getStringExtra("TheoryCourse");
        assertTrue(courses.contains("CS301") && courses.contains("CS302"));
        assertFalse(courses.contains("CS351"));

        dashboard.btnLab.performClick();
        assertEquals("Theory feedback!", TestSupport.latestDialogTitle());
        // With no TheoryFeedback stored, the lab button only shows a dialog and starts nothing.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void storedFeedbackLocksTheoryThenLab() {
        TestSupport.prefs().edit().putString("SubjectDetails", TestSupport.SUBJECTS)
                .putString("TheoryFeedback", "[]").commit();
        SLI_Dashboard dashboard = dashboard();
        dashboard.btnTheory.performClick();
        assertEquals("Feedback submitted!", TestSupport.latestDialogTitle());

        dashboard.btnLab.performClick();
        Intent lab = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SLI_Display_Lab.class.getName(), lab.getComponent().getClassName());
        String courses = lab.getStringExtra("LabCourse");
        assertTrue(courses.contains("CS351") && courses.contains("CS352"));
        assertFalse(courses.contains("CS301"));

        // FeedbackSubmitted locks the lab button even though TheoryFeedback is still present.
        TestSupport.prefs().edit().putBoolean("FeedbackSubmitted", true).commit();
        dashboard.btnLab.performClick();
        assertEquals("Feedback already submitted!", TestSupport.latestDialogTitle());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void departmentComesFromTheFirstSubjectCode() {
        TestSupport.prefs().edit().putString("SubjectDetails",
                "[{\"SubjectCode\":\"ME201\",\"TheoryPractical\":\"TH\"}]").commit();
        assertEquals("Mechanical Engineering", dashboard().tvdepartment.getText().toString());

        // An unrecognised prefix falls back to the general welcome text.
        TestSupport.prefs().edit().putString("SubjectDetails",
                "[{\"SubjectCode\":\"XY201\",\"TheoryPractical\":\"TH\"}]").commit();
        assertEquals("Welcome to SLI", dashboard().tvdepartment.getText().toString());
    }
}
