/*
 * Drives the Login screen against a MockWebServer started by TestSupport.service, which also
 * points the app at it through the sli.server property. A sign-in first asks for an access key
 * with the user's ID and password, then makes further requests with that key. On success the
 * screen stores the credentials, the key, the subjects and both question lists, and opens
 * SLI_Dashboard. The service's answers come back through callbacks posted to the main looper, so
 * the tests wait on it. Every kind of refusal shows a message and leaves preferences and the
 * activity stack untouched.
 */
package edu.obmedor.ritacademics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Fills both fields and presses the button; the sign-in finishes asynchronously, so the result
     * is awaited rather than read at once.
     */
    private static Intent signIn(Login login, String uid, String pwd) throws Exception {
        login.uid.setText(uid);
        login.pwd.setText(pwd);
        login.btnLogin.performClick();
        return awaitDashboard(login);
    }

    /**
     * Both conditions are awaited because the test then checks the intent and the stored data.
     * Peek leaves the intent queued, so getNextStartedActivity can still return it.
     */
    private static Intent awaitDashboard(Login login) throws Exception {
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && TestSupport.prefs().contains("QuestionDetails"));
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void goodCredentialsStoreTheDataAndOpenTheSliDashboard() throws Exception {
        MockWebServer server = TestSupport.service(TestSupport.KEY, "");
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        Intent started = signIn(login, "CS1001", "secret");

        assertEquals(SLI_Dashboard.class.getName(), started.getComponent().getClassName());
        // takeRequest returns requests in arrival order: first the key request carrying the
        // credentials, then one carrying the key the service returned.
        RecordedRequest keyRequest = server.takeRequest();
        assertEquals("CS1001", keyRequest.getRequestUrl().queryParameter("UserID"));
        assertEquals("secret", keyRequest.getRequestUrl().queryParameter("Password"));
        assertEquals(TestSupport.KEY, server.takeRequest().getRequestUrl().queryParameter("AccessKey"));
        assertEquals("CS1001", TestSupport.prefs().getString("UID", null));
        assertEquals("secret", TestSupport.prefs().getString("PWD", null));
        assertEquals(TestSupport.KEY, TestSupport.prefs().getString("AccessKey", null));
        // The stored values equal the service's bodies character for character.
        assertEquals(TestSupport.SUBJECTS, TestSupport.prefs().getString("SubjectDetails", null));
        assertEquals(TestSupport.THEORY_QUESTIONS, TestSupport.prefs().getString("QuestionDetails", null));
        assertEquals(TestSupport.LAB_QUESTIONS, TestSupport.prefs().getString("LabQuestionDetails", null));
        server.shutdown();
    }

    @Test
    public void storedCredentialsSignInAgainByThemselves() throws Exception {
        MockWebServer server = TestSupport.service(TestSupport.KEY, "");
        // commit writes synchronously, so the values are in place before the activity reads them
        // during setup.
        TestSupport.prefs().edit().putString("UID", "CS1001").putString("PWD", "secret").commit();

        Login login = Robolectric.buildActivity(Login.class).setup().get();

        // Stored credentials refill the field, and the sign-in starts without a click.
        assertEquals("CS1001", login.uid.getText().toString());
        assertEquals(SLI_Dashboard.class.getName(), awaitDashboard(login).getComponent().getClassName());
        assertEquals("secret", server.takeRequest().getRequestUrl().queryParameter("Password"));
        server.shutdown();
    }

    @Test
    public void refusedSignInsSayWhyAndStoreNothing() throws Exception {
        // The missing-password toast is read straight after the click, with no waiting, so it
        // appears before any network reply.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.uid.setText("CS1001");
        login.btnLogin.performClick();
        assertEquals("Please enter the User ID and Password", ShadowToast.getTextOfLatestToast());

        MockWebServer server = new MockWebServer();
        // A 500 status brings the same connection-error toast as an unreachable server.
        server.enqueue(new MockResponse().setResponseCode(500));
        System.setProperty("sli.server", server.url("/").toString());
        login.pwd.setText("wrong");
        login.btnLogin.performClick();
        TestSupport.waitFor(() -> "Server connection error!".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();

        // The key endpoint answers the refusal text itself with status 200, and the app picks its
        // message from that body.
        server = TestSupport.service("Incorrect USerName or Password", "");
        login.btnLogin.performClick();
        TestSupport.waitFor(() -> "Invalid Username/Password".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();

        // This refusal shows a dialog instead of a toast, so the wait reads the latest dialog's
        // title.
        server = TestSupport.service("FeedBack Already Submitted", "");
        login.btnLogin.performClick();
        TestSupport.waitFor(() -> "Feedback already submitted!".equals(dialogTitleOrNull()));
        server.shutdown();

        // The server is shut down but sli.server still names its address, so the request cannot
        // connect.
        login.btnLogin.performClick();
        TestSupport.waitFor(() -> "Server connection error!".equals(ShadowToast.getTextOfLatestToast()));

        // After all five refusals nothing has been stored and no activity has been started.
        assertNull(TestSupport.prefs().getString("UID", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * There may be no dialog yet, or the latest one may lack an alert title view; the resulting
     * RuntimeException counts as no title, so waitFor keeps polling.
     */
    private static String dialogTitleOrNull() {
        try {
            return TestSupport.latestDialogTitle();
        } catch (RuntimeException notAnAlert) {
            return null;
        }
    }
}
