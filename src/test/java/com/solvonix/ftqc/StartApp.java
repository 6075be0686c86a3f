/*
 * Prints the shown view tree of each screen the app reaches, one indented line per view giving its
 * class, resource id name, text or hint and spinner selection. Without a user it prints only the
 * login screen, once its spinner has entries. With a user it signs in, prints the lead screen, and
 * then prints the main screen after each of its four tabs is clicked. settle runs the main looper
 * between these steps.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvonix.ftqc.activity.LeadActivity;
import com.solvonix.ftqc.activity.LoginActivity;
import com.solvonix.ftqc.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app's launcher under Robolectric against the stand-in
 * server and prints what each screen shows. With -Duser=NAME it signs in (password -Dpassword,
 * default 123456), then prints the home screen and the four tabs.
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        // An empty user, which is the default, means only the login screen is printed.
        String user = System.getProperty("user", "");
        if (user.isEmpty()) {
            final LoginActivity login = start(LoginActivity.class, null);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Printing waits until the spinner has at least one entry.
                    return ((Spinner) login.findViewById(R.id.id_spinner)).getCount() > 0;
                }
            });
            print(login);
            return;
        }
        LeadActivity lead = next(typeLogin(user, System.getProperty("password", "123456")), LeadActivity.class);
        // Lets the lead screen load before it is printed.
        settle();
        print(lead);
        lead.findViewById(R.id.id_more).performClick();
        MainActivity main = next(lead, MainActivity.class);
        int[] tabs = {R.id.id_ll_xuexi, R.id.id_ll_kaoshi, R.id.id_ll_aiwen, R.id.id_ll_geren};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            print(main);
        }
    }

    private static void settle() throws Exception {
        // Advances the main looper's clock by 2 s in 100 ms steps, with 50 ms of real sleep after
        // each step, 1 s in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) return;
        // A pager page is printed only if its left edge equals the current item times the pager
        // width; at item 2 of a 1080-wide pager, that is 2160.
        if (view.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) view.getParent();
            // The pager's smooth scroll only moves on drawing, so its current page is found by position.
            if (view.getLeft() != pager.getCurrentItem() * pager.getWidth()) return;
        }
        String line = view.getClass().getSimpleName();
        // A view with an id gets the id's resource entry name. An id with no entry throws, and the
        // view is then printed by class alone.
        if (view.getId() > 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
            }
        }
        // Text wins over hint: an empty TextView shows its hint in parentheses if it has one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line += " (" + ((TextView) view).getHint() + ")";
        }
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            // A spinner adds its selected item and its item count.
            line += " [" + ((Spinner) view).getSelectedItem() + " of " + ((Spinner) view).getCount() + "]";
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level indents two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
