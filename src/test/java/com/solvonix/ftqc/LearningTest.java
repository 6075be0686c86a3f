/*
 * Robolectric tests for the learning tab, plus the list helpers that CourseTest also imports.
 * Tests cover the task list split by state, PDF and video courses saving page or position, notes
 * drawn and written, red packets, the record chart per period, evaluations, the live page, server
 * rules called straight through the Retrofit interface, and screens under server failure. xuexi
 * and main sign in and reach MainActivity. rows, count and texts read a ListView or RecyclerView
 * as flat text by building fresh row views from the adapter, so rows that are not laid out can be
 * read too. back hands a finished screen's result intent to its opener through receiveResult.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Path;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.solvonix.ftqc.activity.*;
import com.solvonix.ftqc.bean.LearningRecordBean;
import com.solvonix.ftqc.bean.NoteManagerDetailsBean;
import com.solvonix.ftqc.bean.XueXiRenWuBean;
import com.solvonix.ftqc.entity.LearningEvaluation;
import com.solvonix.ftqc.entity.MakeNote;
import com.solvonix.ftqc.entity.ProgressLength;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.BarChartView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearningTest extends AppTest {

    @Test
    public void tasksAreSplitByStateAndOpenByType() throws Exception {
        XueXiRenWuActivity tasks = xuexi("zhangwei", 0, XueXiRenWuActivity.class);
        // Status headers are rows of their own. The five rows are: the 进行中 header, two tasks in
        // progress, the 已完成 header, and one finished task.
        List<String> must = rows(tasks.findViewById(R.id.id_rv1), 5);
        assertEquals("进行中", must.get(0));
        assertTrue(must.get(1), must.get(1).contains("发动机技术解析") && must.get(1).contains("距离结束时间: 30天 观看了40%"));
        assertTrue(must.get(2).contains("销售礼仪"));
        assertEquals("已完成", must.get(3));
        assertTrue(must.get(4).contains("新车型产品知识"));
        ((ViewGroup) tasks.findViewById(R.id.id_sv)).getChildAt(1).performClick();
        assertTrue(rows(tasks.findViewById(R.id.id_rv2), 3).get(1).contains("客户沟通技巧"));
        // The course's type decides the screen: this video course opens the video details and the
        // pdf course opens the pdf details.
        openTask(tasks, "发动机技术解析", XueXiRenWuVideoDetailsActivity.class);
        openTask(tasks, "新车型产品知识", XueXiRenWuPdfDetailsActivity.class);
    }

    @Test
    public void pdfCourseStoresPageAndTime() throws Exception {
        XueXiRenWuPdfDetailsActivity details = openTask(xuexi("lina", 0, XueXiRenWuActivity.class), "新车型产品知识",
                XueXiRenWuPdfDetailsActivity.class);
        waitText(details, R.id.id_xuexi_jindu, "学习进度: 0%");
        assertTrue(rows(details.findViewById(R.id.id_lv), 2).toString().contains("新车卖点一目了然"));
        PdfActivity pdf = openPdf(details);
        // A press at x=200 released at x=20 is a 180 px leftward swipe, which turns the 3-page pdf
        // to page 2.
        touch(pdf.findViewById(R.id.id_pdfview), MotionEvent.ACTION_DOWN, 200);
        touch(pdf.findViewById(R.id.id_pdfview), MotionEvent.ACTION_UP, 20);
        waitText(pdf, R.id.id_pdfview, "2/3");
        back(pdf, details);
        // The stored page is 2 of 3. The task list then shows 2/3 = 66.7%, cut to 66.
        waitText(start(XueXiRenWuPdfDetailsActivity.class, details.getIntent()), R.id.id_dangqian_jindu, "当前进度: 2 课件长度: 3");
        assertTrue(find(rows(start(XueXiRenWuActivity.class, null).findViewById(R.id.id_rv1), 5), "新车型产品知识")
                .contains("观看了66%"));
    }

    @Test
    public void noteIsDrawnWrittenAndListed() throws Exception {
        PdfActivity pdf = openPdf(openTask(xuexi("wangfang", 0, XueXiRenWuActivity.class), "新车型产品知识",
                XueXiRenWuPdfDetailsActivity.class));
        click(pdf, R.id.id_iv_right);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.id_ll).getVisibility());
        View note = pdf.findViewById(R.id.id_note_view);
        touch(note, MotionEvent.ACTION_DOWN, 10);
        touch(note, MotionEvent.ACTION_MOVE, 80);
        // drawn is the shadow's own point list for the view's path field. It is read again after
        // the id_chexiao tap without being fetched anew, and is expected to be empty by then.
        List<?> drawn = shadowOf((Path) ReflectionHelpers.getField(note, "path")).getPoints();
        assertFalse(drawn.isEmpty());
        click(pdf, R.id.id_chexiao);
        assertTrue(drawn.isEmpty());
        click(pdf, R.id.id_success);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no text is rejected with 笔记不能为空 and the dialog stays up, so the same
        // dialog is filled in and confirmed again.
        dialog.findViewById(R.id.id_ensure).performClick();
        waitForToast("笔记不能为空");
        ((EditText) dialog.findViewById(R.id.id_content)).setText("保养周期按里程计算");
        dialog.findViewById(R.id.id_ensure).performClick();
        waitForToast("操作成功");
        assertFalse(dialog.isShowing());
        NoteManagerActivity notes = start(NoteManagerActivity.class, null);
        assertTrue(rows(notes.findViewById(R.id.id_lv), 1).get(0).contains("新车型产品知识"));
        ((ListView) notes.findViewById(R.id.id_lv)).performItemClick(null, 0, 0);
        NoteManagerDetailsActivity detail = next(notes, NoteManagerDetailsActivity.class);
        waitText(detail, R.id.id_content, "保养周期按里程计算");
        // The drawing is uploaded with the note, so the detail's image URL points into the
        // server's files path.
        assertTrue(((NoteManagerDetailsBean.Data) ReflectionHelpers.getField(detail, "data")).getImageUrl()
                .startsWith(server.Server.BASE + "files/"));
    }

    @Test
    public void notesShowDateHeadersDetailsAndEmptyView() throws Exception {
        NoteManagerActivity notes = xuexi("zhangwei", 4, NoteManagerActivity.class);
        ListView lv = (ListView) notes.findViewById(R.id.id_lv);
        int headers = 0;
        // Only the rows that start a group show id_time. zhangwei's three notes fall into two such
        // groups.
        for (int i = 0; i < rows(lv, 3).size(); i++) {
            if (lv.getAdapter().getView(i, null, lv).findViewById(R.id.id_time).getVisibility() == View.VISIBLE) headers++;
        }
        assertEquals(2, headers);
        lv.performItemClick(null, 0, 0);
        NoteManagerDetailsActivity detail = next(notes, NoteManagerDetailsActivity.class);
        waitText(detail, R.id.id_content, "竞品对比时先讲配置再讲价格");
        assertEquals("新车型产品知识", text(detail.getWindow().getDecorView(), R.id.id_title));
        signIn("liuyang");
        ListView empty = (ListView) start(NoteManagerActivity.class, null).findViewById(R.id.id_lv);
        // liuyang has no notes, so the list's empty view must become visible with 暂无数据.
        waitFor(() -> empty.getEmptyView() != null && empty.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.getEmptyView()).getText().toString());
    }

    @Test
    public void redPacketIsDrawnOnceAndPaid() throws Exception {
        XueXiRenWuActivity tasks = xuexi("liuyang", 0, XueXiRenWuActivity.class);
        PdfActivity pdf = openPdf(openTask(tasks, "新车型产品知识", XueXiRenWuPdfDetailsActivity.class));
        assertEquals("恭喜您，获得积分红包/20积分", drawPacket(pdf));
        // The dialog is closed before drawing again. A second draw on the same course says the
        // packet was taken already, with its content hidden, which yields an empty part after the
        // slash.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_packet).performClick();
        assertEquals("已领取过该红包/", drawPacket(pdf));
        assertEquals("恭喜您，获得现金红包/1.88元", drawPacket(openTask(tasks, "发动机技术解析", XueXiRenWuVideoDetailsActivity.class)));
        BonusesActivity bonuses = start(BonusesActivity.class, null);
        // The cash packet raises 零钱 to 1.88元, and the bonus list holds both packets drawn.
        waitText(bonuses, R.id.id_cash, "零钱: 1.88元");
        assertEquals(2, rows(bonuses.findViewById(R.id.id_lv), 2).size());
    }

    @Test
    public void videoCourseGoesFullScreenAndStoresPosition() throws Exception {
        XueXiRenWuActivity tasks = xuexi("lina", 0, XueXiRenWuActivity.class);
        XueXiRenWuVideoDetailsActivity video = openTask(tasks, "发动机技术解析", XueXiRenWuVideoDetailsActivity.class);
        waitText(video, R.id.id_video, server.Server.BASE + "files/course/C02.mp4");
        assertTrue(rows(video.findViewById(R.id.id_lv), 1).get(0).contains("视频有点长"));
        video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // as the manifest asks
        // id_full_small only asks for landscape. rotate then delivers the configuration change,
        // which is what hides the course name.
        click(video, R.id.id_full_small);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        rotate(video, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, video.findViewById(R.id.id_course_name).getVisibility());
        click(video, R.id.id_full_small);
        rotate(video, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, video.findViewById(R.id.id_course_name).getVisibility());
        // 45 seconds of looper time is expected to be stored as 观看了15% once the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        back(video, tasks);
        // Waits until OkHttp has no running calls, so the progress upload has finished before the
        // task list reloads.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertTrue(find(rows(start(XueXiRenWuActivity.class, null).findViewById(R.id.id_rv1), 5), "发动机技术解析")
                .contains("观看了15%"));
        video = openTask(tasks, "发动机技术解析", XueXiRenWuVideoDetailsActivity.class);
        // 400 seconds runs past the course length, so the upload is refused with 进度超出课件长度.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        back(video, tasks);
        waitForToast("进度超出课件长度");
    }

    @Test
    public void recordChartAndListFollowThePeriod() throws Exception {
        LearningRecordActivity record = xuexi("zhangwei", 2, LearningRecordActivity.class);
        ListView lv = (ListView) record.findViewById(R.id.id_lv);
        View chart = record.findViewById(R.id.id_bar_chart);
        // One row per spinner period 1 to 3: {bar count, total video count, total pdf count, list
        // rows}. For example, period 1 expects 7 bars whose shipin values sum to 1 and kejian
        // values sum to 2, and 3 list rows.
        int[][] expected = {{7, 1, 2, 3}, {4, 2, 3, 5}, {12, 3, 3, 6}};
        for (int period = 1; period <= 3; period++) {
            int[] want = expected[period - 1];
            ((Spinner) record.findViewById(R.id.id_spinner)).setSelection(period);
            waitFor(() -> count(lv) == want[3] && ReflectionHelpers.<List<?>>getField(chart, "mData").size() == want[0]);
            int video = 0, pdf = 0;
            for (BarChartView.BarChartItemBean bar : ReflectionHelpers.<List<BarChartView.BarChartItemBean>>getField(chart, "mData")) {
                video += bar.shipin;
                pdf += bar.kejian;
            }
            assertEquals(want[1], video);
            assertEquals(want[2], pdf);
        }
        // After period 3 the list has 6 rows, and the first row starts with the course name
        // followed by dashes.
        assertTrue(rows(lv, 6).get(0).contains("发动机技术解析----"));
    }

    @Test
    public void evaluationIsCheckedStoredAndShown() throws Exception {
        LearningEvaluationActivity list = xuexi("lina", 3, LearningEvaluationActivity.class);
        assertTrue(rows(list.findViewById(R.id.id_lv1), 3).get(0).contains("现在分数4.5分"));
        String teacher = rows(list.findViewById(R.id.id_lv2), 2).get(0);
        assertTrue(teacher, teacher.contains("王强") && teacher.contains("现在分数4.0分"));
        ListView teachers = (ListView) list.findViewById(R.id.id_lv2);
        // Row 0 is built on its own; its 4 lit stars match the 4.0 score.
        View reused = teachers.getAdapter().getView(0, null, teachers);
        assertEquals(4, litStars(reused));
        // Row 1 built on top of row 0's view must light the same stars as row 1 built fresh, so a
        // reused view must have its stars reset.
        assertEquals(litStars(teachers.getAdapter().getView(1, null, teachers)),
                litStars(teachers.getAdapter().getView(1, reused, teachers)));
        ((ListView) list.findViewById(R.id.id_lv1)).performItemClick(null, 0, 0);
        CourseEvaluationActivity evaluate = next(list, CourseEvaluationActivity.class);
        click(evaluate, R.id.id_tv_right);
        // Checks run in this order: empty content is refused first, and then a missing star
        // rating.
        waitForToast("评价内容不能为空");
        ((EditText) evaluate.findViewById(R.id.id_content)).setText("案例再多一些就更好了");
        click(evaluate, R.id.id_tv_right);
        waitForToast("请选择评分星级");
        click(evaluate, R.id.id_xing3);
        click(evaluate, R.id.id_tv_right);
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        // The new 3-star rating moves the course's shown score from 4.5 to 4.0.
        assertTrue(rows(start(LearningEvaluationActivity.class, null).findViewById(R.id.id_lv1), 3).get(0).contains("现在分数4.0分"));
        XueXiRenWuPdfDetailsActivity details = start(XueXiRenWuPdfDetailsActivity.class,
                new Intent().putExtra(XueXiRenWuPdfDetailsActivity.ID, "C01"));
        // The comment appears in the pdf course details for C01 with the signed-in user's name,
        // the 3-point score and the text.
        String comment = rows(details.findViewById(R.id.id_lv), 2).get(0);
        assertTrue(comment, comment.contains("李娜") && comment.contains("评分:3分") && comment.contains("案例再多一些就更好了"));
    }

    @Test
    public void liveTrainingLoadsTheLivePage() throws Exception {
        PeiXunZhiBoActivity live = xuexi("lina", 5, PeiXunZhiBoActivity.class);
        // The WebView is expected to load this fixed live page address.
        assertEquals("http://live.example/visitor/index.do?167",
                shadowOf((WebView) live.findViewById(R.id.id_wv)).getLastLoadedUrl());
    }

    @Test
    public void serverRulesForProgressNotesAndEvaluations() throws Exception {
        signIn("wangfang");
        ServerInterface server = RetrofitUtil.getServerInteface();
        String token = Global.getToken();
        // Each row is {course, progress, length, expected message}. A course that is not this
        // user's task, a progress beyond the course length and a length of -1 are refused.
        // Progress 3 and then progress 1 are both accepted.
        String[][] uploads = {{"C04", "1", "10", "没有该学习任务"}, {"C07", "4", "10", "进度超出课件长度"},
                {"C07", "2", "-1", "学习时长无效"}, {"C07", "3", "30", "进度已保存"}, {"C07", "1", "30", "进度已保存"}};
        for (String[] u : uploads) {
            assertEquals(u[3], server.learningTask(token, new ProgressLength(u[0], Integer.parseInt(u[1]),
                    Integer.parseInt(u[2]))).execute().body().getData().getMessage());
        }
        List<XueXiRenWuBean.Item> must = server.learningTask(token).execute().body().getData().getMust();
        XueXiRenWuBean.Item last = must.get(must.size() - 1);
        // Although progress 1 was uploaded after progress 3, the last must-task stays 已完成 at 100,
        // so a lower later upload does not lower it.
        assertEquals("保养流程已完成100", last.getCourseName() + last.getStateDes() + last.getProgress());
        List<LearningRecordBean.Data> week = server.learningRecord(token, "1").execute().body().getData();
        assertEquals(2, week.get(6).getPdfCount());
        assertEquals(1, week.get(3).getPdfCount());
        // Content made of a single space counts as empty.
        assertEquals("笔记不能为空", server.makeNote(token, new MakeNote("C07", " ", "")).execute().body().getCodeMsg());
        assertEquals("评价内容不能为空", server.learningEvaluation(token, new LearningEvaluation("0", "C07", "", "4"))
                .execute().body().getCodeMsg());
    }

    @Test
    public void learningScreensOutliveServerErrorsAndAFailedProgressUploadIsTold() throws Exception {
        XueXiRenWuActivity tasks = xuexi("wangfang", 0, XueXiRenWuActivity.class);
        XueXiRenWuPdfDetailsActivity details = openTask(tasks, "新车型产品知识", XueXiRenWuPdfDetailsActivity.class);
        PdfActivity pdf = openPdf(details);
        XueXiRenWuVideoDetailsActivity video = openTask(tasks, "发动机技术解析", XueXiRenWuVideoDetailsActivity.class);
        serverFails();
        back(pdf, details);
        waitForToast("上传失败");
        // Clears the pdf's failure toast, so the next wait can only be met by the video's own
        // upload failure.
        ShadowToast.reset();
        back(video, tasks);
        waitForToast("上传失败");
        start(XueXiRenWuActivity.class, null);
        start(XueXiRenWuPdfDetailsActivity.class, details.getIntent());
        start(XueXiRenWuVideoDetailsActivity.class, video.getIntent());
        start(PdfActivity.class, pdf.getIntent());
        start(LearningEvaluationActivity.class, null);
        start(NoteManagerActivity.class, null);
        start(NoteManagerDetailsActivity.class, new Intent().putExtra("id", "1"));
        start(LearningRecordActivity.class, null);
        repliesFailed();
    }

    @Test
    public void videoConfigThatComesWhilePausedWaitsForTheResume() throws Exception {
        signIn("lina");
        // While this latch is closed, the screen's server calls cannot complete, so the config
        // reply can only arrive after setup and pause have run. The finally block releases the
        // latch even if the build throws.
        server.Server.callsGate = new CountDownLatch(1);
        ActivityController<XueXiRenWuVideoDetailsActivity> controller;
        try {
            controller = Robolectric.buildActivity(XueXiRenWuVideoDetailsActivity.class,
                    new Intent().putExtra(XueXiRenWuVideoDetailsActivity.ID, "C02")).setup().pause();
        } finally {
            server.Server.callsGate.countDown();
        }
        waitText(controller.get(), R.id.id_course_name, "发动机技术解析");
        View packet = controller.get().findViewById(R.id.iv_red_packet);
        // 60 seconds of looper time pass while paused, and the packet must stay hidden. After
        // resume it must appear.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, packet.getVisibility());
        controller.resume();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return packet.getVisibility() == View.VISIBLE;
        });
    }

    /** Signs in, opens the 学习 tab and taps its grid item. */
    static <T extends Activity> T xuexi(String user, int item, Class<T> type) throws Exception {
        MainActivity main = main(user);
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        ((GridView) pager.getChildAt(0).findViewById(R.id.id_gv)).performItemClick(null, item, item);
        return next(main, type);
    }

    static MainActivity main(String user) throws Exception {
        LeadActivity lead = signIn(user);
        // The lead screen's id_more button leads to MainActivity.
        click(lead, R.id.id_more);
        return next(lead, MainActivity.class);
    }

    private static <T extends Activity> T openTask(XueXiRenWuActivity tasks, String name, Class<T> type) throws Exception {
        RecyclerView rv = (RecyclerView) tasks.findViewById(R.id.id_rv1);
        List<String> rows = rows(rv, 3);
        // indexOf finds the matching row, and a freshly bound holder is clicked on id_root so the
        // click uses the adapter's listener. find throws an AssertionError if no row names the
        // course.
        holder(rv, rows.indexOf(find(rows, name))).findViewById(R.id.id_root).performClick();
        T screen = next(tasks, type);
        // Waits until the screen shows the course name, so its data has loaded.
        waitText(screen, R.id.id_course_name, name);
        return screen;
    }

    private static PdfActivity openPdf(XueXiRenWuPdfDetailsActivity details) throws Exception {
        click(details, R.id.id_kaishi_xuexi);
        PdfActivity pdf = next(details, PdfActivity.class);
        // Page 1/3 means the pdf has loaded and is shown.
        waitText(pdf, R.id.id_pdfview, "1/3");
        return pdf;
    }

    /** Waits for the red packet, opens it, and gives the dialog's title/content. */
    private static String drawPacket(Activity screen) throws Exception {
        View packet = screen.findViewById(R.id.iv_red_packet);
        // Each poll advances the looper by one second, because the packet only appears after time
        // has passed.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return packet.getVisibility() == View.VISIBLE;
        });
        packet.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_open_packet).performClick();
        View root = dialog.getWindow().getDecorView(), content = dialog.findViewById(R.id.tv_content);
        waitFor(() -> text(root, R.id.tv_title).length() > 0);
        // Content counts only when visible. A hidden content view gives an empty part, as in
        // "已领取过该红包/".
        return text(root, R.id.tv_title) + "/" + (content.getVisibility() == View.VISIBLE ? ((TextView) content).getText() : "");
    }

    /** Leaves with the back button and hands the result to the opener. */
    private static void back(Activity screen, Activity opener) {
        click(screen, R.id.id_iv_left);
        assertTrue(screen.isFinishing());
        // The opener's request is matched through the screen's starting intent. The result data is
        // whatever the screen set before finishing.
        shadowOf(opener).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static int litStars(View row) {
        int lit = 0;
        for (int id : new int[] {R.id.id_xing1, R.id.id_xing2, R.id.id_xing3, R.id.id_xing4, R.id.id_xing5}) {
            // A star is lit when its drawable was created from R.drawable.xing2.
            if (shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.xing2) lit++;
        }
        return lit;
    }

    private static void rotate(Activity screen, int orientation) {
        // Copies the current configuration, so only the orientation differs in the change
        // delivered.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.orientation = orientation;
        screen.onConfigurationChanged(config);
    }

    private static void touch(View view, int action, float x) {
        // Uses the same value for x and y, with down time, event time and meta state all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0));
    }

    private static View holder(RecyclerView rv, int position) {
        // Creates and binds a holder outside the RecyclerView. It is never attached, so it
        // reflects the data at this position and not the on-screen child.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits for at least min rows of a ListView or RecyclerView; gives each row's texts joined. */
    static List<String> rows(View list, int min) throws Exception {
        waitFor(() -> count(list) >= min);
        List<String> rows = new ArrayList<>();
        // The count is read again on every pass, so rows that arrive during the loop are also
        // read.
        for (int i = 0; i < count(list); i++) {
            rows.add(texts(list instanceof ListView ? ((ListView) list).getAdapter().getView(i, null, (ListView) list)
                    : holder((RecyclerView) list, i)));
        }
        return rows;
    }

    static int count(View list) {
        // An adapter that is not set yet counts as 0 rows, so polling before the data arrives
        // simply keeps waiting.
        if (list instanceof ListView) return ((ListView) list).getAdapter() == null ? 0 : ((ListView) list).getCount();
        return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    static String texts(View view) {
        // Only visible TextViews add text; hidden ones give "", so a hidden field cannot satisfy a
        // contains check. Group visibility is not checked, so a visible TextView inside a hidden
        // layout still counts.
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        String s = "";
        // Joins child texts depth-first with no separator, so neighbouring fields run together in
        // the result.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    private static String find(List<String> rows, String part) {
        // Returns the first row containing part.
        for (String row : rows) if (row.contains(part)) return row;
        throw new AssertionError(part + " not in " + rows);
    }

    private static void waitText(Activity screen, int id, String part) throws Exception {
        // Needs only a substring match, unlike ExamTest's waitForText, which needs the whole text.
        waitFor(() -> text(screen.getWindow().getDecorView(), id).contains(part));
    }
}
