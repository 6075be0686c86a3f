/*
 * Robolectric tests for the exam tab: in-class tests (the list, per-course scores and stamps, and
 * the retest), online exams (the paper, answer marking, saving, and submitting when time runs
 * out), the results list, and behaviour when the server fails. Each test enters through open,
 * which signs in, reaches MainActivity, switches to the exam tab and taps one of its three grid
 * shortcuts. RecyclerView rows are read through until and ListView rows through examRow. Both poll
 * with settle, which advances the main looper and sleeps in short steps so replies from other
 * threads can land, and fails after a bounded number of rounds. Whether an answer is chosen is
 * checked only through text colour: blue when marked, text_dark when not.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.activity.KaoShiActivity;
import com.solvonix.ftqc.activity.KaoShiSuiTangCeShiActivity;
import com.solvonix.ftqc.activity.LeadActivity;
import com.solvonix.ftqc.activity.MainActivity;
import com.solvonix.ftqc.activity.ResultQueryActivity;
import com.solvonix.ftqc.activity.SuiTangCeShiActivity;
import com.solvonix.ftqc.activity.SuiTangCeShiDetailsActivity;
import com.solvonix.ftqc.activity.ZaiXianKaoShiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTest {

    @Test
    public void inClassTestsListCoursesWithStampsAndALowScoreOpensTheRetest() throws Exception {
        // liuyang has no in-class tests. until with -1 waits for the list to become GONE, and the
        // empty-data text is the sibling placed right after the RecyclerView in its parent.
        RecyclerView none = (RecyclerView) open("liuyang", 0, SuiTangCeShiActivity.class).findViewById(R.id.id_rv);
        until(none, -1);
        ViewGroup parent = (ViewGroup) none.getParent();
        assertEquals("暂无数据", ((TextView) parent.getChildAt(parent.indexOfChild(none) + 1)).getText().toString());

        SuiTangCeShiActivity list = open("zhangwei", 0, SuiTangCeShiActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.id_rv);
        // until returns the laid-out child itself, so performClick goes through the row's real
        // click listener.
        View first = until(rv, 0);
        assertEquals("新员工入职培训随堂测试", text(first, R.id.id_title));
        assertEquals("未完成", text(first, R.id.id_complete));
        assertEquals("已完成", text(until(rv, 1), R.id.id_complete));
        first.performClick();
        SuiTangCeShiDetailsActivity details = next(list, SuiTangCeShiDetailsActivity.class);
        RecyclerView courses = (RecyclerView) details.findViewById(R.id.id_rv);
        // Stamps are checked by resource id. Score 85 gets tongguo, score 45 gets wei_tongguo, and
        // a course with no score shows the pass mark of 60 with quwancheng.
        assertCourse(until(courses, 0), "安全生产规范", "您的分数85分", R.drawable.tongguo);
        assertCourse(until(courses, 1), "产品知识", "您的分数45分", R.drawable.wei_tongguo);
        assertCourse(until(courses, 2), "客户服务礼仪", "及格分数60分", R.drawable.quwancheng);
        until(courses, 0).performClick();
        // Tapping the course that has a passing score starts nothing. Only the 45-point course
        // opens the retest.
        assertNull(shadowOf(details).getNextStartedActivity());
        until(courses, 1).performClick();
        next(details, KaoShiSuiTangCeShiActivity.class);
    }

    @Test
    public void retestKeepsChoicesScoresAgainstTheKeysAndTheServerStoresTheScore() throws Exception {
        SuiTangCeShiActivity list = open("wangfang", 0, SuiTangCeShiActivity.class);
        View row = until((RecyclerView) list.findViewById(R.id.id_rv), 0);
        row.performClick();
        SuiTangCeShiDetailsActivity details = next(list, SuiTangCeShiDetailsActivity.class);
        until((RecyclerView) details.findViewById(R.id.id_rv), 0).performClick();
        final KaoShiSuiTangCeShiActivity test = next(details, KaoShiSuiTangCeShiActivity.class);
        waitForText(test, R.id.id_title, "第1题，共3题");
        assertEquals("进入车间必须佩戴的是？", text(test.getWindow().getDecorView(), R.id.id_question));
        assertEquals("安全帽", text(test.getWindow().getDecorView(), R.id.id_tv_a2));
        // Question 1 is single choice: tapping B and then A leaves only A marked.
        click(test, R.id.id_ll_b);
        click(test, R.id.id_ll_a);
        assertMarked(test, R.id.id_tv_a1, true);
        assertMarked(test, R.id.id_tv_b1, false);
        click(test, R.id.id_next_question);
        // Question 2 takes several answers: A and C both stay marked, and tapping C a second time
        // unmarks it.
        click(test, R.id.id_ll_a);
        click(test, R.id.id_ll_c);
        assertMarked(test, R.id.id_tv_a1, true);
        assertMarked(test, R.id.id_tv_c1, true);
        click(test, R.id.id_ll_c);
        click(test, R.id.id_next_question);
        assertEquals("第3题，共3题", text(test.getWindow().getDecorView(), R.id.id_title));
        // After B is answered on question 3, going back to question 2 must show the answers kept
        // there: A still marked and C still cleared.
        click(test, R.id.id_ll_b);
        click(test, R.id.id_last_question);
        assertMarked(test, R.id.id_tv_a1, true);
        assertMarked(test, R.id.id_tv_c1, false);
        // A successful submit toasts and finishes the screen. The server stores the score, which
        // is 70 when the details are reopened.
        click(test, R.id.id_submit);
        waitForToast("提交成功");
        assertTrue(test.isFinishing());

        // The list row captured earlier opens fresh details, which reload the stored score from
        // the server.
        row.performClick();
        details = next(list, SuiTangCeShiDetailsActivity.class);
        assertCourse(until((RecyclerView) details.findViewById(R.id.id_rv), 0), "安全生产规范", "您的分数70分", R.drawable.tongguo);
    }

    @Test
    public void onlineExamShowsThePaperAndTheServerGradesTheSubmit() throws Exception {
        ZaiXianKaoShiActivity exams = open("wangfang", 1, ZaiXianKaoShiActivity.class);
        View row = examRow(exams, 0);
        assertEquals("安全知识考试", text(row, R.id.id_title));
        assertEquals("考试时间30分钟", text(row, R.id.id_kaoshi_shijian));
        assertEquals("未完成", text(row, R.id.id_complete));
        assertEquals("及格分数60分", text(row, R.id.id_score));
        tapExam(exams, 0);
        KaoShiActivity paper = next(exams, KaoShiActivity.class);
        waitForText(paper, R.id.id_title, "第1题，共3题");
        // A freshly opened paper has used no time, so the clock text starts at 0 minutes.
        assertTrue(text(paper.getWindow().getDecorView(), R.id.id_time).startsWith("您已用时0分"));
        RecyclerView options = (RecyclerView) paper.findViewById(R.id.id_rv);
        assertEquals("安全帽", text(until(options, 0), R.id.id_tv2));
        // Each option row shows a letter in id_tv1 and the answer text in id_tv2; row 3 is D.
        assertEquals("D", text(until(options, 3), R.id.id_tv1));
        // As in the retest, question 1 keeps a single answer (choosing 1 clears 0), while question
        // 2 keeps both 0 and 2.
        choose(options, 0);
        choose(options, 1);
        assertOption(options, 0, false);
        assertOption(options, 1, true);
        click(paper, R.id.id_next_question);
        choose(options, 0);
        choose(options, 2);
        assertOption(options, 0, true);
        assertOption(options, 2, true);
        click(paper, R.id.id_next_question);
        assertEquals("第3题，共3题", text(paper.getWindow().getDecorView(), R.id.id_title));
        // Question 3 has three options. The same RecyclerView shows every question, and it must
        // carry one item decoration rather than one for each question shown.
        assertEquals(3, options.getAdapter().getItemCount());
        assertEquals(1, ReflectionHelpers.<List<?>>getField(options, "mItemDecorations").size());
        choose(options, 1);
        click(paper, R.id.id_submit);
        // The server grades the submitted answers. Reopening the list shows 已完成 and a score of 60
        // in place of the pass mark.
        waitForToast("操作成功");
        assertTrue(paper.isFinishing());

        exams = open("wangfang", 1, ZaiXianKaoShiActivity.class);
        row = examRow(exams, 0);
        assertEquals("已完成", text(row, R.id.id_complete));
        assertEquals("您的分数60分", text(row, R.id.id_score));
    }

    @Test
    public void resultsListTheGradedAndTheEndedExams() throws Exception {
        ResultQueryActivity results = open("zhangwei", 2, ResultQueryActivity.class);
        View row = examRow(results, 0);
        assertEquals("质量管理考试", text(row, R.id.id_name));
        // Row 0 is an exam not yet taken, shown as 未完成 with no score. The two graded exams follow,
        // and the list holds exactly three rows.
        assertEquals("2024-06-30", text(row, R.id.id_time));
        assertEquals("未完成", text(row, R.id.id_score));
        row = examRow(results, 1);
        assertEquals("服务规范考试", text(row, R.id.id_name));
        assertEquals("成绩50分", text(row, R.id.id_score));
        row = examRow(results, 2);
        assertEquals("产品知识考试", text(row, R.id.id_name));
        assertEquals("成绩100分", text(row, R.id.id_score));
        assertEquals("2024-05-20", text(row, R.id.id_time));
        assertEquals(3, ((ListView) results.findViewById(R.id.id_lv)).getAdapter().getCount());
    }

    @Test
    public void savedExamReopensWithItsAnswersAndUsedTime() throws Exception {
        ZaiXianKaoShiActivity exams = open("wangfang", 1, ZaiXianKaoShiActivity.class);
        examRow(exams, 1);
        tapExam(exams, 1);
        KaoShiActivity paper = next(exams, KaoShiActivity.class);
        waitForText(paper, R.id.id_title, "第1题，共2题");
        click(paper, R.id.id_next_question);
        RecyclerView options = (RecyclerView) paper.findViewById(R.id.id_rv);
        choose(options, 0);
        choose(options, 2);
        // 150 seconds is 2 minutes 30 seconds. The clock shows whole minutes, so the reopened
        // paper is expected to read 您已用时2分.
        setUsedSeconds(paper, 150);
        // Saving keeps the paper open. The answers given so far and the used time go to the
        // server.
        click(paper, R.id.id_save);
        waitForToast("操作成功");

        tapExam(exams, 1);
        paper = next(exams, KaoShiActivity.class);
        waitForText(paper, R.id.id_title, "第1题，共2题");
        assertTrue(text(paper.getWindow().getDecorView(), R.id.id_time).startsWith("您已用时2分"));
        options = (RecyclerView) paper.findViewById(R.id.id_rv);
        // The reopened paper restores the saved answers per question: question 1 has none, and
        // question 2 has options 0 and 2 marked.
        assertOption(options, 0, false);
        click(paper, R.id.id_next_question);
        assertOption(options, 0, true);
        assertOption(options, 1, false);
        assertOption(options, 2, true);
    }

    @Test
    public void timeUpSubmitsAndTheResultIsGraded() throws Exception {
        ZaiXianKaoShiActivity exams = open("wangfang", 1, ZaiXianKaoShiActivity.class);
        assertEquals("服务规范考试", text(examRow(exams, 2), R.id.id_title));
        tapExam(exams, 2);
        KaoShiActivity paper = next(exams, KaoShiActivity.class);
        waitForText(paper, R.id.id_title, "第1题，共2题");
        choose((RecyclerView) paper.findViewById(R.id.id_rv), 0);
        // 20 * 60 - 2 = 1198 seconds, two seconds short of 20 minutes. The paper is expected to
        // submit on its own when the clock runs out, with no tap on submit.
        setUsedSeconds(paper, 20 * 60 - 2);
        waitForToast("操作成功");
        assertTrue(paper.isFinishing());

        ResultQueryActivity results = open("wangfang", 2, ResultQueryActivity.class);
        View row = examRow(results, 0);
        // Scans the result rows until the name matches. If no row matches, examRow's settle fails
        // once i passes the row count.
        for (int i = 1; !"服务规范考试".equals(text(row, R.id.id_name)); i++) row = examRow(results, i);
        assertEquals("成绩50分", text(row, R.id.id_score));
    }

    @Test
    public void inClassTestScreensOutliveServerErrorsAndAFailedSubmitIsTold() throws Exception {
        SuiTangCeShiActivity list = open("zhangwei", 0, SuiTangCeShiActivity.class);
        until((RecyclerView) list.findViewById(R.id.id_rv), 0).performClick();
        SuiTangCeShiDetailsActivity details = next(list, SuiTangCeShiDetailsActivity.class);
        until((RecyclerView) details.findViewById(R.id.id_rv), 1).performClick();
        KaoShiSuiTangCeShiActivity test = next(details, KaoShiSuiTangCeShiActivity.class);
        waitForText(test, R.id.id_title, "第1题，共2题");
        serverFails();
        // A failed submit toasts 提交失败 and leaves the paper open, so the answers are not lost.
        click(test, R.id.id_submit);
        waitForToast("提交失败");
        assertFalse(test.isFinishing());
        start(SuiTangCeShiActivity.class, list.getIntent());
        start(SuiTangCeShiDetailsActivity.class, details.getIntent());
        // This screen is started while the server fails, so it loads no questions. Tapping next
        // and submit on it must not finish it.
        KaoShiSuiTangCeShiActivity empty = start(KaoShiSuiTangCeShiActivity.class, test.getIntent());
        repliesFailed();
        click(empty, R.id.id_next_question);
        click(empty, R.id.id_submit);
        assertFalse(empty.isFinishing());
    }

    @Test
    public void onlineExamScreensOutliveServerErrorsAndALeftPaperStopsItsClock() throws Exception {
        ZaiXianKaoShiActivity exams = open("lina", 1, ZaiXianKaoShiActivity.class);
        tapExam(exams, 0);
        Intent intent = shadowOf(exams).getNextStartedActivity();
        // A controller is used here so the first paper can be paused, stopped and destroyed later.
        ActivityController<KaoShiActivity> controller = Robolectric.buildActivity(KaoShiActivity.class, intent).setup();
        KaoShiActivity paper = controller.get();
        waitForText(paper, R.id.id_title, "第1题，共3题");
        serverFails();
        click(paper, R.id.id_submit);
        waitForToast("提交失败");
        assertFalse(paper.isFinishing());
        KaoShiActivity empty = start(KaoShiActivity.class, intent);
        start(ZaiXianKaoShiActivity.class, exams.getIntent());
        start(ResultQueryActivity.class, null);
        repliesFailed();
        click(empty, R.id.id_save);
        click(empty, R.id.id_next_question);
        click(empty, R.id.id_submit);
        // Once the paper is destroyed, its time text must not change. 30 rounds of 50 ms looper
        // time plus a 50 ms real sleep give the clock room to tick if it were still running.
        controller.pause().stop().destroy();
        String shown = text(paper.getWindow().getDecorView(), R.id.id_time);
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(shown, text(paper.getWindow().getDecorView(), R.id.id_time));
    }

    /** Signs in, opens the 考试 tab and taps its shortcut (0 随堂测试, 1 在线考试, 2 成绩查看). */
    private static <T extends Activity> T open(String user, int shortcut, Class<T> type) throws Exception {
        // The lead screen's id_more button leads to MainActivity.
        LeadActivity lead = signIn(user);
        click(lead, R.id.id_more);
        MainActivity main = next(lead, MainActivity.class);
        click(main, R.id.id_ll_kaoshi);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.id_viewpager);
        // Searches each attached pager page for a grid whose first item equals
        // R.drawable.suitang_ceshi; pages without id_gv are skipped. getItem must return an
        // Integer for equals to match the boxed resource id. If no page matches, nothing is
        // tapped.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            GridView grid = (GridView) tabs.getChildAt(i).findViewById(R.id.id_gv);
            if (grid != null && grid.getAdapter().getItem(0).equals(R.drawable.suitang_ceshi)) grid.performItemClick(null, shortcut, shortcut);
        }
        return next(main, type);
    }

    /** Idles (letting layout run) until the list shows row i, or for -1 until it hides; gives the row. */
    private static View until(final RecyclerView rv, final int i) throws Exception {
        settle(new Callable<Boolean>() {
            public Boolean call() {
                // For a row index, the list must have laid out more than i children. For -1, only
                // GONE counts.
                return i < 0 ? rv.getVisibility() == View.GONE : rv.getChildCount() > i;
            }
        });
        // With -1, getChildAt is out of range and gives null, which the empty-list caller ignores.
        return rv.getChildAt(i);
    }

    private static void settle(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, each advancing looper time by 20 ms and sleeping 20 ms, so background
        // replies can post back. A last call asserts, so a condition never met fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        settle(new Callable<Boolean>() {
            public Boolean call() {
                // Matches the whole text exactly; LearningTest's waitText only needs a substring.
                return text.equals(text(activity.getWindow().getDecorView(), id));
            }
        });
    }

    /** Row i of the list screen as the list shows it. */
    private static View examRow(Activity activity, final int i) throws Exception {
        final ListView lv = (ListView) activity.findViewById(R.id.id_lv);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may be set only after the reply arrives, hence the null check before
                // counting.
                return lv.getAdapter() != null && lv.getAdapter().getCount() > i;
            }
        });
        // A fresh view with no convertView, built from the adapter's current data.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static void tapExam(Activity activity, int i) throws Exception {
        ListView lv = (ListView) activity.findViewById(R.id.id_lv);
        // The built row is passed as the clicked view, so listeners that read the view get a real
        // row.
        lv.performItemClick(examRow(activity, i), i, i);
    }

    private static void choose(RecyclerView options, int i) throws Exception {
        until(options, i).performClick();
        // Idling runs any refresh the click posted, so the next read sees the new marks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void assertOption(RecyclerView options, int i, boolean marked) throws Exception {
        idle();
        TextView letter = (TextView) until(options, i).findViewById(R.id.id_tv1);
        // The letter's colour shows the state: R.color.blue when chosen, R.color.text_dark
        // otherwise. The colour resource is resolved to the same int form that getCurrentTextColor
        // returns.
        assertEquals(color(marked ? R.color.blue : R.color.text_dark), letter.getCurrentTextColor());
    }

    private static void assertMarked(Activity activity, int id, boolean marked) {
        assertEquals(color(marked ? R.color.blue : R.color.text_dark), ((TextView) activity.findViewById(id)).getCurrentTextColor());
    }

    private static void assertCourse(View row, String name, String score, int stamp) {
        assertEquals(name, text(row, R.id.id_title));
        assertEquals(score, text(row, R.id.id_score));
        // The shadow reports which drawable resource the stamp was created from, so stamps are
        // compared by id, not by pixels.
        assertEquals(stamp, shadowOf(((ImageView) row.findViewById(R.id.id_image)).getDrawable()).getCreatedFromResId());
    }

    private static int color(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** Moves the exam clock on, as if that much time had passed. */
    private static void setUsedSeconds(KaoShiActivity paper, int seconds) throws Exception {
        // Writes KaoShiActivity's private int field second by reflection. Renaming the field
        // breaks this with NoSuchFieldException, and changing its type makes setInt fail.
        Field second = KaoShiActivity.class.getDeclaredField("second");
        second.setAccessible(true);
        second.setInt(paper, seconds);
    }
}
