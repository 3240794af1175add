/*
 * Checks that SLI_Instructions points its WebView at the bundled sli.html asset, and that this
 * asset exists and mentions theory.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    @Test
    public void showsTheBundledInstructions() throws Exception {
        SLI_Instructions activity = Robolectric.buildActivity(SLI_Instructions.class).setup().get();
        // Robolectric's WebView records the loaded URL without rendering it, so the asset is read
        // separately below.
        assertEquals("file:///android_asset/sli.html", shadowOf(activity.webView).getLastLoadedUrl());
        // try-with-resources closes the asset stream even when the assertion fails.
        try (InputStream page = activity.getAssets().open("sli.html")) {
            assertTrue(new String(page.readAllBytes()).contains("Theory"));
        }
    }
}
