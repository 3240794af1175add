/*
 * Checks that every tile of the Dashboard opens SLI_Dashboard, with the launch expected only after
 * the main looper has run on for a second.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void eachTileOpensTheSliDashboardAfterItsAnimation() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        for (int tile : new int[]{R.id.sli, R.id.examinations, R.id.events, R.id.calendar,
                R.id.attendance, R.id.announcements}) {
            dashboard.findViewById(tile).performClick();
            // Advancing the paused main looper's clock by one second runs the work due in that
            // time, which is when the start is expected to appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getNextStartedActivity consumes the intent, so each pass sees only its own tile's
            // launch.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(SLI_Dashboard.class.getName(), started.getComponent().getClassName());
        }
    }
}
