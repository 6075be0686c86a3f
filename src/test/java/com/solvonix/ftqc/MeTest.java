/*
 * Robolectric tests for the personal area and the screens it leads to: profile and head picture,
 * the points mall and its history, cash and rewards, approvals, ranking, questionnaires, notices,
 * the organisation tree, settings dialogs, sharing and behaviour when the server fails. Most tests
 * sign in, walk from screen to screen with next and click, and then poll with the list, waitText
 * and waitRow helpers, because data arrives asynchronously. Several tests sign in again after a
 * change and reread Global.getData(), which checks that the server kept the change and not only
 * the local copy. The private helpers at the end share one pattern: locate a view, wait until it
 * holds data, then read text from it.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.solvonix.ftqc.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    @Test
    public void profileShowsTheUserAndANewHeadPictureStaysAfterSigningInAgain() throws Exception {
        // geren returns only after the profile tab shows a non-empty name, so the field reads
        // below see loaded data.
        MainActivity main = geren(signIn("wangfang"));
        assertEquals("王芳", t(main, R.id.id_name));
        assertEquals("区域主管", t(main, R.id.id_job));
        assertEquals("积分:" + Global.getData().getIntegral(), t(main, R.id.id_jifen));
        assertEquals(Global.getData().getAddress(), t(main, R.id.id_address));
        // The old address is captured so that the wait ends only when the upload has replaced it
        // in Global.
        final String old = Global.getData().getHeadPic();
        click(main, R.id.id_head);
        pick(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !old.equals(Global.getData().getHeadPic());
            }
        });
        String uploaded = Global.getData().getHeadPic();
        // The actual URL is passed as the assertion message so a failure shows what was stored.
        assertTrue(uploaded, uploaded.startsWith("http://api.example:82/App/files/"));
        // Signing in again refetches the user, so an equal value proves the server saved the new
        // picture.
        signIn("wangfang");
        assertEquals(uploaded, Global.getData().getHeadPic());
    }

    @Test
    public void pointsMallExchangesAGiftAndTheHistoryListsIt() throws Exception {
        MainActivity main = geren(signIn("zhangwei"));
        // Points are captured before the exchange: the mall label must show this figure now and
        // the figure minus 100 after a fresh sign-in.
        int points = Global.getData().getIntegral();
        click(main, R.id.id_geren_jifen);
        JiFenShangChengActivity mall = next(main, JiFenShangChengActivity.class);
        waitText(mall, R.id.id_jifen, "您的积分:" + points + ",点击查看积分明细");
        // The detail form is expected to be prefilled from the signed-in user's name, phone and
        // address.
        ShangPinDetailsActivity gift = gift(mall, 0);
        assertEquals("定制保温杯", t(gift, R.id.id_name));
        assertEquals("张伟", t(gift, R.id.id_et_shouhuo_ren));
        assertEquals(Global.getData().getMobilePhone(), t(gift, R.id.id_et_phone));
        assertEquals(Global.getData().getAddress(), t(gift, R.id.id_et_address));
        click(gift, R.id.id_duihuan);
        waitForToast("商品兑换成功");
        // A successful exchange closes the detail screen.
        assertTrue(gift.isFinishing());
        click(mall, R.id.id_jifen);
        // At least one history row is awaited; the first row must start with the deduction
        // followed by today's date in yyyy-MM-dd form, so the test depends on the device clock's
        // date.
        ListView history = list(next(mall, JiFenDetailsActivity.class), R.id.id_lv, 1);
        String row = row(history, 0, R.id.id_name);
        assertTrue(row, row.startsWith("-100 来源:兑换奖品" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // This overload clicks the given view and then expects the activity, here reached from a
        // newly signed-in home screen.
        JiFenShangChengActivity again = next(geren(signIn("zhangwei")), JiFenShangChengActivity.class, R.id.id_geren_jifen);
        waitText(again, R.id.id_jifen, "您的积分:" + (points - 100) + ",点击查看积分明细");
    }

    @Test
    public void exchangeRefusesEmptyFieldsAndPointsNeverGoBelowZero() throws Exception {
        JiFenShangChengActivity mall = next(signIn("lina"), JiFenShangChengActivity.class, R.id.id_rl_jifen_shangcheng);
        waitText(mall, R.id.id_jifen, "您的积分:" + Global.getData().getIntegral() + ",点击查看积分明细");
        // The third product is used here; the exchange later in this test is expected to be
        // refused for lack of points.
        ShangPinDetailsActivity gift = gift(mall, 2);
        int[] fields = {R.id.id_et_shouhuo_ren, R.id.id_et_address, R.id.id_et_phone};
        String[] messages = {"收货人不能为空", "地址不能为空", "手机号不能为空"};
        // Each pass empties one field, submits and checks that field's toast at once, then
        // restores the value, so exactly one field is empty per pass and the arrays must stay in
        // the same order.
        for (int i = 0; i < 3; i++) {
            EditText field = (EditText) gift.findViewById(fields[i]);
            String value = field.getText().toString();
            field.setText("");
            click(gift, R.id.id_duihuan);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            field.setText(value);
        }
        // With every field filled the request reaches the server, which refuses it; the screen
        // stays open.
        click(gift, R.id.id_duihuan);
        waitForToast("积分不足，无法兑换");
        assertFalse(gift.isFinishing());
        JiFenShangChengActivity again = next(signIn("lina"), JiFenShangChengActivity.class, R.id.id_rl_jifen_shangcheng);
        // The label is compared with freshly fetched points, so the refused exchange must leave
        // the shown and stored figures in agreement.
        waitText(again, R.id.id_jifen, "您的积分:" + Global.getData().getIntegral() + ",点击查看积分明细");
    }

    @Test
    public void looseChangeListsTheRedPacketsAndTheCash() throws Exception {
        BonusesActivity bonuses = next(geren(signIn("zhangwei")), BonusesActivity.class, R.id.id_loose_change);
        ListView lv = list(bonuses, R.id.id_lv, 3);
        // The cash label must carry an amount with exactly two decimals, e.g. 12.50; a value such
        // as 12.5 fails the pattern.
        assertTrue(t(bonuses, R.id.id_cash).matches("零钱: \\d+\\.\\d\\d元"));
        String rows = "";
        // Rows are joined with a trailing bar, so each contains check matches one whole row
        // regardless of order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) rows += row(lv, i, R.id.id_name) + "|";
        assertTrue(rows, rows.contains("新车型产品知识  获得5.00元|"));
        assertTrue(rows, rows.contains("销售流程与礼仪  获得20积分|"));
        assertTrue(rows, rows.contains("售后服务规范  未中奖|"));
    }

    @Test
    public void anApprovalLeavesThePendingListWithItsStatus() throws Exception {
        MainActivity main = geren(signIn("zhangwei"));
        AdministrativeActivity pending = next(main, AdministrativeActivity.class, R.id.id_administrative);
        ListView lv = list(pending, R.id.id_lv1, 1);
        String item = row(lv, 0, R.id.id_content);
        // A null view with position 0 still fires the list's item-click listener for the first
        // row.
        lv.performItemClick(null, 0, 0);
        AdministrativeDetailsActivity details = next(pending, AdministrativeDetailsActivity.class);
        assertEquals(item, t(details, R.id.id_content));
        ((EditText) details.findViewById(R.id.id_yijian)).setText("资料不全");
        click(details, R.id.id_butongguo);
        waitForToast("审批成功");
        assertTrue(details.isFinishing());
        // Reopening the pending list refetches it; a minimum of 0 lets an empty list pass, and
        // every remaining row must differ from the approved item.
        ListView lv2 = list(next(main, AdministrativeActivity.class, R.id.id_administrative), R.id.id_lv1, 0);
        for (int i = 0; i < lv2.getAdapter().getCount(); i++) assertNotEquals(item, row(lv2, i, R.id.id_content));
        // The approved list is opened from the pending screen's right icon; found makes sure at
        // least one matching row with the rejected status exists.
        ListView done = list(next(pending, ApprovedActivity.class, R.id.id_iv_right), R.id.id_lv1, 1);
        boolean found = false;
        for (int i = 0; i < done.getAdapter().getCount(); i++) {
            if (row(done, i, R.id.id_text).startsWith(item + ": ")) {
                assertEquals("不通过", row(done, i, R.id.id_status));
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void approvalsAreOnlyForRoles1And2() throws Exception {
        // The approval entry is shown for one account and hidden for the other, which instead gets
        // a toast when it opens the approval screen from the home screen.
        assertEquals(View.VISIBLE, geren(signIn("wangfang")).findViewById(R.id.id_administrative).getVisibility());
        LeadActivity lead = signIn("lina");
        assertEquals(View.GONE, geren(lead).findViewById(R.id.id_administrative).getVisibility());
        click(lead, R.id.id_rl_renli_ziyuan);
        next(lead, AdministrativeActivity.class);
        waitForToast("您没有审批权限");
    }

    @Test
    public void rankShowsTheUsersPlaceComputedFromPoints() throws Exception {
        RankActivity rank = next(geren(signIn("lina")), RankActivity.class, R.id.id_rank);
        // The first list is awaited before the third tab child is clicked, so the switch happens
        // on a loaded screen.
        list(rank, R.id.id_lv1, 2);
        ((ViewGroup) rank.findViewById(R.id.id_sv)).getChildAt(2).performClick();
        ListView total = list(rank, R.id.id_lv3, 4);
        // The user's place starts at 1 and rises by one for each listed score strictly above the
        // user's points, e.g. scores 300, 250, 250, 100 with 250 points give place 2; the loop
        // also checks that scores never increase down the list.
        int self = 1, mine = Global.getData().getIntegral();
        for (int i = 0; i < 4; i++) {
            int score = Integer.parseInt(row(total, i, R.id.id_score).replace("分", ""));
            if (i > 0) assertTrue(score <= Integer.parseInt(row(total, i - 1, R.id.id_score).replace("分", "")));
            if (score > mine) self++;
        }
        assertEquals("第" + self + "名", t(rank, R.id.id_rank));
        // The cover line names whoever holds the top row.
        assertEquals(row(total, 0, R.id.id_name) + "占领了封面", t(rank, R.id.id_fengmian));
    }

    @Test
    public void questionnaireOpensItsPage() throws Exception {
        QuestionnaireActivity q = next(geren(signIn("lina")), QuestionnaireActivity.class, R.id.id_questionnaire);
        ListView within = list(q, R.id.id_lv1, 2);
        assertEquals("2024年度培训需求调查", row(within, 0, R.id.id_title));
        assertEquals("反馈数量: 36例", row(within, 0, R.id.id_status));
        assertEquals("已结束", row(within, 1, R.id.id_status));
        ((ViewGroup) q.findViewById(R.id.id_sv)).getChildAt(1).performClick();
        ListView abroad = list(q, R.id.id_lv2, 1);
        assertEquals(View.VISIBLE, abroad.getVisibility());
        abroad.performItemClick(null, 0, 0);
        QuestionnaireDetailsActivity page = next(q, QuestionnaireDetailsActivity.class);
        assertEquals("外部调查", t(page, R.id.id_title));
        // The WebView shadow records the last URL the page asked to load.
        assertEquals("http://api.example:82/App/files/me_q_abroad1.html",
                shadowOf((WebView) page.findViewById(R.id.id_wv)).getLastLoadedUrl());
    }

    @Test
    public void messagesAreTheUsersNoticesNewestFirst() throws Exception {
        ListView lv = list(next(signIn("lina"), MessageActivity.class, R.id.id_rl_tongzhi_zhongxin), R.id.id_lv, 3);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("系统维护通知", row(lv, 0, R.id.id_title));
        assertEquals("考试提醒", row(lv, 1, R.id.id_title));
        assertEquals("新课程上线", row(lv, 2, R.id.id_title));
    }

    @Test
    public void organisationGoesDownToTheStaffAndBackUpWithoutRefetching() throws Exception {
        OrganizationActivity org = next(geren(signIn("zhangwei")), OrganizationActivity.class, R.id.id_organization);
        ListView lv = list(org, R.id.id_lv, 1);
        assertEquals("8", row(lv, 0, R.id.id_number));
        String[] levels = {"示例汽车集团", "销售公司", "华北区", "北京市", "北京城区", "北京东城经销商"};
        // The first tap happens while the server fails; after the failed reply the list must still
        // show the root level.
        serverFails();
        lv.performItemClick(null, 0, 0);
        repliesFailed();
        assertEquals(levels[0], row(lv, 0, R.id.id_name));
        // Each tap on the first row descends one level, and the test waits until the next level's
        // name appears there.
        for (int i = 1; i < levels.length; i++) {
            lv.performItemClick(null, 0, 0);
            waitRow(lv, levels[i]);
        }
        assertEquals("3", row(lv, 0, R.id.id_number));
        assertEquals("北京朝阳经销商", row(lv, 1, R.id.id_name));
        // Tapping a row on the last level opens the staff list instead of descending.
        lv.performItemClick(null, 0, 0);
        ListView staff = list(next(org, EmployeeActivity.class), R.id.id_lv, 3);
        assertEquals("张伟", row(staff, 0, R.id.id_name));
        assertEquals("销售经理", row(staff, 2, R.id.id_job));
        assertEquals("13900000011", row(staff, 2, R.id.id_number));
        // A horizontal swipe from x 50 to 600 over 20 ms goes back one level, and the following
        // back-button presses go up the rest; every check reads at once without waiting, so going
        // up must reuse stored levels instead of new requests.
        long t = SystemClock.uptimeMillis();
        org.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        org.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
        org.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 600, 300, 0));
        assertEquals("北京城区", row(lv, 0, R.id.id_name));
        for (int i = 3; i >= 0; i--) {
            click(org, R.id.id_iv_left);
            assertEquals(levels[i], row(lv, 0, R.id.id_name));
        }
        // One more back press at the root closes the screen.
        click(org, R.id.id_iv_left);
        assertTrue(org.isFinishing());
    }

    @Test
    public void passwordChangeRefusesBadInputSignsOutAndOnlyTheNewOneSignsIn() throws Exception {
        SetActivity set = settings(signIn("liuyang"));
        // Both empty and mismatched input are refused before any request, so the latest toast is
        // read without waiting.
        dialog(set, R.id.id_change_password, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        dialog(set, R.id.id_change_password, "654321", "654322");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // A successful change signs the user out to the sign-in screen.
        dialog(set, R.id.id_change_password, "654321", "654321");
        waitForToast("修改成功");
        next(set, LoginActivity.class);
        typeLogin("liuyang", "123456");
        waitForToast("用户名或密码错误");
        // The new password signs in; it is then changed back, and the final signIn checks that the
        // restored one is accepted.
        SetActivity again = settings(next(typeLogin("liuyang", "654321"), LeadActivity.class));
        dialog(again, R.id.id_change_password, "123456", "123456");
        waitForToast("修改成功");
        next(again, LoginActivity.class);
        signIn("liuyang");
    }

    @Test
    public void memberInfoRefusesEmptyFieldsAndUpdatesProfileAndGiftForm() throws Exception {
        LeadActivity lead = signIn("wangfang");
        MainActivity main = geren(lead);
        SetActivity set = next(main, SetActivity.class, R.id.id_set);
        // Any empty field among the three refuses the whole form.
        dialog(set, R.id.id_changge_address, "王芳", "13712345678", "");
        assertEquals("收件人或电话或地址不能为空", ShadowToast.getTextOfLatestToast());
        dialog(set, R.id.id_changge_address, "王芳", "13712345678", "上海市徐汇区漕溪路1号");
        waitForToast("修改成功");
        // Switching tabs away and back makes the profile show the new address.
        click(main, R.id.id_ll_xuexi);
        click(main, R.id.id_ll_geren);
        assertEquals("上海市徐汇区漕溪路1号", t(main, R.id.id_address));
        // After a fresh sign-in the gift form must use the new phone and address.
        JiFenShangChengActivity mall = next(signIn("wangfang"), JiFenShangChengActivity.class, R.id.id_rl_jifen_shangcheng);
        waitText(mall, R.id.id_jifen, "您的积分:" + Global.getData().getIntegral() + ",点击查看积分明细");
        ShangPinDetailsActivity gift = gift(mall, 0);
        assertEquals("13712345678", t(gift, R.id.id_et_phone));
        assertEquals("上海市徐汇区漕溪路1号", t(gift, R.id.id_et_address));
    }

    @Test
    public void settingsChangeRankHeadKeepSwitchesClearCacheAndSignOut() throws Exception {
        SetActivity set = settings(signIn("lina"));
        click(set, R.id.id_change_head);
        pick(set);
        waitForToast("排行榜头像更换成功");
        ((CheckBox) set.findViewById(R.id.id_not_wifi_video)).setChecked(true);
        // A new SetActivity instance must read the checked state back from storage; the
        // offline-cache switch must stay unchecked.
        assertTrue(((CheckBox) start(SetActivity.class, null).findViewById(R.id.id_not_wifi_video)).isChecked());
        assertFalse(((CheckBox) start(SetActivity.class, null).findViewById(R.id.id_offline_cache)).isChecked());
        click(set, R.id.id_clear_cache);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认清空缓存?", text(ask.getWindow().getDecorView(), R.id.login_remind));
        ask.findViewById(R.id.ensure).performClick();
        assertFalse(ask.isShowing());
        // Clearing the cache must leave the push alias set to the user ID, while signing out must
        // set it to an empty string.
        assertEquals(Global.getData().getUserId(), JPushInterface.getAlias());
        click(set, R.id.id_logout);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ensure).performClick();
        next(set, LoginActivity.class);
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void shareOffersWeChatAndReportsTheFailure() throws Exception {
        MainActivity main = geren(signIn("lina"));
        click(main, R.id.id_share);
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share panel lists its two targets in a fixed order; choosing the first ends with the
        // failure toast.
        assertEquals("微信", panel.getItems()[0].toString());
        assertEquals("朋友圈", panel.getItems()[1].toString());
        panel.clickOnItem(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorsLeaveEveryScreenOpenWithNoProgressShowing() throws Exception {
        LeadActivity lead = signIn("zhangwei");
        MainActivity main = geren(lead);
        ShangPinDetailsActivity gift = gift(next(lead, JiFenShangChengActivity.class, R.id.id_rl_jifen_shangcheng), 0);
        AdministrativeActivity pending = next(main, AdministrativeActivity.class, R.id.id_administrative);
        list(pending, R.id.id_lv1, 1).performItemClick(null, 0, 0);
        AdministrativeDetailsActivity details = next(pending, AdministrativeDetailsActivity.class);
        SetActivity set = next(main, SetActivity.class, R.id.id_set);
        // All screens are opened while the server still works; only then are failures switched on
        // so that every action below sends a request that fails.
        serverFails();
        click(gift, R.id.id_duihuan);
        click(details, R.id.id_tongguo);
        dialog(set, R.id.id_changge_address, "张伟", "13900000011", "北京市东城区");
        start(LeadActivity.class, null);
        start(QuestionnaireActivity.class, null);
        start(RankActivity.class, null);
        start(AdministrativeActivity.class, null);
        start(ApprovedActivity.class, null);
        start(OrganizationActivity.class, null);
        typeLogin("zhangwei", "123456");
        click(main, R.id.id_head);
        pick(main);
        repliesFailed();
        // After the failed replies no progress indicator may remain and the two detail screens
        // must stay open.
        assertNoProgressShows();
        assertFalse(gift.isFinishing());
        assertFalse(details.isFinishing());
        // Failures are switched on again for the settings head upload, which is checked
        // separately.
        serverFails();
        click(set, R.id.id_change_head);
        pick(set);
        repliesFailed();
        assertNoProgressShows();
    }

    /**
     * The profile tab's views may not exist until the tab is selected, so the wait checks for a
     * non-null view before reading its text.
     */
    private static MainActivity geren(LeadActivity lead) throws Exception {
        final MainActivity main = next(lead, MainActivity.class, R.id.id_more);
        click(main, R.id.id_ll_geren);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.id_name) != null && t(main, R.id.id_name).length() > 0;
            }
        });
        return main;
    }

    private static SetActivity settings(LeadActivity lead) throws Exception {
        return next(geren(lead), SetActivity.class, R.id.id_set);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type, int clicked) throws Exception {
        click(from, clicked);
        return next(from, type);
    }

    /**
     * A RecyclerView holder exists only after data and layout, so the item is clicked once its
     * holder is found.
     */
    private static ShangPinDetailsActivity gift(JiFenShangChengActivity mall, final int position) throws Exception {
        final RecyclerView rv = (RecyclerView) mall.findViewById(R.id.id_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(position) != null;
            }
        });
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(mall, ShangPinDetailsActivity.class);
    }

    /** Chooses a picture in the pictures folder for the screen that asked for one. */
    private static void pick(Activity host) throws Exception {
        // The picture is copied into the public pictures folder so the selection screen lists it;
        // any earlier copy is deleted first because Files.copy fails when the target exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "me_photo.png");
        photo.delete();
        Files.copy(new File("stubs/server/files/head4.png").toPath(), photo.toPath());
        SelectPictureActivity select = next(host, SelectPictureActivity.class);
        ListView lv = list(select, R.id.id_lv, 1);
        int position = 0;
        while (!"me_photo.png".equals(row(lv, position, R.id.id_name))) position++;
        lv.performItemClick(null, position, 0);
        assertTrue(select.isFinishing());
        // Robolectric does not pass the result back by itself, so the selector's result code and
        // intent are handed to the host by hand.
        shadowOf(host).receiveResult(new Intent(host, SelectPictureActivity.class),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Values fill the dialog's first, second and third fields in order; fewer values leave the
     * rest unchanged, and more than three would run past the id array.
     */
    private static void dialog(Activity set, int entry, String... values) {
        click(set, entry);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.id_et1, R.id.id_et2, R.id.id_et3};
        for (int i = 0; i < values.length; i++) ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        dialog.findViewById(R.id.id_submit).performClick();
    }

    /** The list once its adapter holds at least min rows. */
    private static ListView list(Activity activity, int id, final int min) throws Exception {
        final ListView lv = (ListView) activity.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() >= min;
            }
        });
        return lv;
    }

    /**
     * Reading from the decor view finds views anywhere in the activity's window.
     */
    private static String t(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A new row view is built from the adapter with no recycled view, so rows outside the visible
     * area can be read too.
     */
    private static String row(ListView lv, int position, int id) {
        return text(lv.getAdapter().getView(position, null, lv), id);
    }

    /**
     * Only the first row is compared, which is where a new tree level's name appears.
     */
    private static void waitRow(final ListView lv, final String name) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(row(lv, 0, R.id.id_name));
            }
        });
    }

    /**
     * The text is read on each poll, so the wait ends at the first exact match.
     */
    private static void waitText(final Activity activity, final int id, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(t(activity, id));
            }
        });
    }
}
