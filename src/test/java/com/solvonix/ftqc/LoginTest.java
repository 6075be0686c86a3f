/*
 * Robolectric tests for the sign-in screen, the home screen's picture carousel and the tabbed main
 * screen it opens. Each test drives the screens through helpers inherited from AppTest and then
 * checks toasts, started activities, view state and the user data held in Global. Server replies
 * and carousel pages arrive asynchronously, so results are polled with waitFor rather than read at
 * once.
 */
package com.solvonix.ftqc;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvonix.ftqc.activity.LeadActivity;
import com.solvonix.ftqc.activity.LoginActivity;
import com.solvonix.ftqc.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void signInOpensHomeAndRemembersTheUser() throws Exception {
        // A successful sign-in fills Global.getData() with the account's name and role before
        // signIn returns.
        signIn("zhangwei");
        assertEquals("张伟", Global.getData().getName());
        assertEquals(1, Global.getData().getRoleId());
        // A fresh LoginActivity must prefill both fields from the previous sign-in, which shows
        // the credentials were stored and not just kept in the old screen.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("zhangwei", text(again.getWindow().getDecorView(), R.id.id_username));
        assertEquals("123456", text(again.getWindow().getDecorView(), R.id.id_password));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // The refusal comes from the server, so the toast is awaited; the screen must neither
        // finish nor start another activity.
        LoginActivity login = typeLogin("lina", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // The latest toast is read without waiting, so the empty-field check must run before any
        // request is sent.
        typeLogin("lina", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.username_password_not_empty),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinnerListsTheAccountTypes() throws Exception {
        // The spinner's entries are filled after start, so the count is polled until all three
        // appear.
        final Spinner spinner = (Spinner) start(LoginActivity.class, null).findViewById(R.id.id_spinner);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return spinner.getCount() == 3;
            }
        });
        assertEquals("请选择账号类型", spinner.getItemAtPosition(0));
        assertEquals("员工账号", spinner.getItemAtPosition(1));
        assertEquals("经销商账号", spinner.getItemAtPosition(2));
    }

    @Test
    public void homeShowsTheCarouselAndMoreOpensTheTabs() throws Exception {
        LeadActivity lead = signIn("lina");
        final ViewPager pager = (ViewPager) lead.findViewById(R.id.id_viewpager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The carousel counts as loaded once its first page is an ImageView with a
                // drawable set.
                return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        click(lead, R.id.id_more);
        MainActivity main = next(lead, MainActivity.class);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.id_viewpager);
        click(main, R.id.id_ll_aiwen);
        assertEquals(2, tabs.getCurrentItem());
        int blue = main.getResources().getColor(R.color.blue);
        assertEquals(blue, ((TextView) main.findViewById(R.id.id_tv_aiwen)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.dark_gray),
                ((TextView) main.findViewById(R.id.id_tv_xuexi)).getCurrentTextColor());
        // pagerList is private, so it is read by reflection; its first two entries each own a
        // carousel whose handler is polled until a scroll is pending.
        final List<?> pagers = ReflectionHelpers.<List<?>>getField(main, "pagerList");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scrolls(pagers.get(0)) && scrolls(pagers.get(1));
            }
        });
        main.finish();
        // Advancing the main looper by four seconds gives any already queued scroll time to run;
        // no handler may then hold a new one, including the home screen's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(scrolls(lead) || scrolls(pagers.get(0)) || scrolls(pagers.get(1)));
    }

    /** Whether the carousel of a screen or tab has its next scroll pending. */
    private static boolean scrolls(Object carousel) {
        // Only message code 1 counts; other messages queued on the same handler are ignored.
        return ReflectionHelpers.<Handler>getField(carousel, "mHandler").hasMessages(1);
    }
}
