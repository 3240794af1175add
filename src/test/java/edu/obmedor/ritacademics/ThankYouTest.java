/*
 * Checks the ThankYou screen's logout confirmation and its back navigation. Declining logout keeps
 * the stored values and starts nothing. Confirming clears the whole preferences file and opens
 * Login with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen remains beneath it. Back finishes the
 * screen and starts SLI_Dashboard.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {

    @Test
    public void logOutAsksThenClearsTheStoredData() {
        TestSupport.prefs().edit().putString("UID", "CS1001").putBoolean("FeedbackSubmitted", true).commit();
        ThankYou thankYou = Robolectric.buildActivity(ThankYou.class).setup().get();

        thankYou.btnLogout.performClick();
        assertEquals("Confirm logout!", TestSupport.latestDialogTitle());
        TestSupport.answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("You did not logout!", ShadowToast.getTextOfLatestToast());
        assertEquals("CS1001", TestSupport.prefs().getString("UID", null));
        assertNull(shadowOf(thankYou).getNextStartedActivity());

        thankYou.btnLogout.performClick();
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);
        // An empty getAll means every key is gone, not only UID and FeedbackSubmitted.
        assertTrue(TestSupport.prefs().getAll().isEmpty());
        Intent login = shadowOf(thankYou).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Masking checks only this flag, so other flags may be set alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void backOpensTheSliDashboard() {
        ThankYou thankYou = Robolectric.buildActivity(ThankYou.class).setup().get();
        thankYou.onBackPressed();
        assertTrue(thankYou.isFinishing());
        assertEquals(SLI_Dashboard.class.getName(),
                shadowOf(thankYou).getNextStartedActivity().getComponent().getClassName());
    }
}
