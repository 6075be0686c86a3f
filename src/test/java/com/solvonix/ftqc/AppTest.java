package com.solvonix.ftqc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvonix.ftqc.activity.LeadActivity;
import com.solvonix.ftqc.activity.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in server runs, and a user signs in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once per test class, before any activity is built.
        server.Server.start();
    }

    @After
    public void serverAnswersAgain() {
        // The server is reset after each test, so one test calling serverFails cannot affect the
        // next.
        server.Server.failStatus = 0;
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make the ten-second limit, and the final assert reports a miss with
        // its message.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** From now on the stand-in server answers every call with HTTP 500 and no body. */
    protected static void serverFails() {
        server.Server.failStatus = 500;
    }

    /** Idles until the refused calls have stopped for a second, then lets the server answer again. */
    protected static void repliesFailed() throws Exception {
        int seen = -1;
        // quiet counts consecutive polls with an unchanged failure count. Twenty of them at 50 ms
        // make the one-second rest, and 200 polls cap the wait.
        for (int quiet = 0, i = 0; quiet < 20 && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            int now = server.Server.failed.get();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        // The server is restored here as well as after each test, so a test can go on against a
        // working server.
        server.Server.failStatus = 0;
    }

    /** No progress dialog stays on screen. */
    protected static void assertNoProgressShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, which is why isShowing is checked as well.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another one, then starts it as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place for getNextStartedActivity below.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is the assertion message, so an unexpected screen names itself in the
        // failure.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    protected static LoginActivity typeLogin(String user, String password) {
        // Each call builds a fresh login screen, and setup runs create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_username)).setText(user);
        ((EditText) login.findViewById(R.id.id_password)).setText(password);
        // The click only starts the login request, so callers wait for its result.
        login.findViewById(R.id.id_login).performClick();
        return login;
    }

    /** Signs in as the seeded user (password 123456) and returns the home screen. */
    protected static LeadActivity signIn(String user) throws Exception {
        LeadActivity lead = next(typeLogin(user, "123456"), LeadActivity.class);
        // A token shows that the login round trip finished, not just that the screen changed.
        assertNotNull(Global.getToken());
        return lead;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so a later toast hides an earlier match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
