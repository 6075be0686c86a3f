/*
 * Robolectric tests for the course screens: per-category choice counts, electing a course,
 * downloading course and library files into the cache, retrying a failed download, and keeping
 * screens up when the server fails. Each test signs in through LearningTest's helpers, drives the
 * real activities with clicks and list-item clicks, and reads lists back as joined row text.
 * Before download taps, server.Server.filesGate is set to a one-count latch, and the taps made
 * while it is closed are expected to find the download still running. Every test counts the latch
 * down in a finally block, so a failed assertion never leaves it closed. Completion is then
 * awaited by polling DownloadManager's map until it is empty.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.activity.*;
import com.solvonix.ftqc.manager.DownloadManager;
import com.solvonix.ftqc.utils.DialogUtils;
import com.solvonix.ftqc.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.solvonix.ftqc.LearningTest.count;
import static com.solvonix.ftqc.LearningTest.rows;
import static com.solvonix.ftqc.LearningTest.xuexi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CourseTest extends AppTest {

    @Test
    public void categoriesCountTheChoicesAndElectingMakesAnElective() throws Exception {
        KeChengGuanLiActivity manage = xuexi("lina", 1, KeChengGuanLiActivity.class);
        List<String> cates = rows(manage.findViewById(R.id.id_lv), 3);
        // Each category row joins its name with how many courses can still be chosen and the
        // total. For lina, category 1 starts at 2 of 3, and the check at the end of this test
        // expects 1 of 3 after one elective.
        assertTrue(cates.get(0), cates.get(0).contains("产品知识") && cates.get(0).contains("可选1节课，共3节"));
        assertTrue(cates.get(1), cates.get(1).contains("销售技巧") && cates.get(1).contains("可选2节课，共3节"));
        CourseActivity courses = openCategory(manage, 1);
        // A second screen is built from the same intent before the elective is made, so its row
        // still offers the course. Tapping that row later must be refused with 您已选修该课程 rather than
        // electing the course twice.
        CourseActivity stale = start(CourseActivity.class, courses.getIntent());
        assertEquals("销售技巧", text(courses.getWindow().getDecorView(), R.id.id_title));
        List<String> rows = rows(courses.findViewById(R.id.id_lv), 2);
        assertTrue(rows.get(0), rows.get(0).contains("客户沟通技巧") && rows.get(0).contains("课件页数:3页,上次读到:0页"));
        assertTrue(rows.get(1), rows.get(1).contains("成交谈判") && rows.get(1).contains("时长:180"));
        row(courses, 0).findViewById(R.id.id_xuanxiu).performClick();
        waitForToast("选修成功");
        // A successful elective removes the course from this category list, so the list drops from
        // two rows to one.
        assertEquals(1, count(courses.findViewById(R.id.id_lv)));
        row(stale, 0).findViewById(R.id.id_xuanxiu).performClick();
        waitForToast("您已选修该课程");
        assertTrue(rows(start(KeChengGuanLiActivity.class, null).findViewById(R.id.id_lv), 3).get(1).contains("可选1节课，共3节"));
        // The elected course must also show up in the task screen's second list, id_rv2, as its
        // row 1.
        List<String> electives = rows(start(XueXiRenWuActivity.class, null).findViewById(R.id.id_rv2), 3);
        assertTrue(electives.toString(), electives.get(1).contains("客户沟通技巧"));
    }

    @Test
    public void eachCourseFileDownloadsOnceAtATimeAndIsDeleted() throws Exception {
        CourseActivity courses = openCategory(xuexi("liuyang", 1, KeChengGuanLiActivity.class), 1);
        View state = row(courses, 0).findViewById(R.id.id_tv_download_state);
        server.Server.filesGate = new CountDownLatch(1);
        try {
            // The first tap starts the download. A second tap on the same row, made while the
            // latch is still closed, must report 正在下载 instead of starting again. A tap on another
            // row (row 2) must still start, so the guard is per file and not one download for the
            // whole app.
            state.performClick();
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            state.performClick();
            assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
            row(courses, 2).findViewById(R.id.id_tv_download_state).performClick();
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        } finally {
            server.Server.filesGate.countDown();
        }
        // DownloadManager drops a map entry once its download ends, so an empty map means both
        // files are finished.
        waitFor(() -> DownloadManager.getInstance().getDownloadMap().isEmpty());
        // Each saved file must be exactly as long as the file served from this path. Files are
        // stored under the download directory as the course name plus .mp4.
        long size = new File("stubs/server/files/learning_course.mp4").length();
        assertEquals(size, new File(FileUtils.getDownloadDir() + "成交谈判.mp4").length());
        File file = new File(FileUtils.getDownloadDir() + "销售礼仪.mp4");
        assertEquals(size, file.length());
        // The row is rebuilt because getView with a null convertView reflects the current state.
        // The view fetched earlier still carries the old label.
        state = row(courses, 0).findViewById(R.id.id_tv_download_state);
        assertEquals("删除", ((TextView) state).getText().toString());
        state.performClick();
        // Confirming the dialog that DialogUtils last showed performs the delete.
        DialogUtils.getAlertDialog().findViewById(R.id.ensure).performClick();
        waitForToast("文件删除成功");
        assertFalse(file.exists());
    }

    @Test
    public void cacheShowsProgressThenTheDownloadedFile() throws Exception {
        signIn("wangfang");
        // A controller is kept so the cache screen can be paused and resumed while the download is
        // still held.
        ActivityController<CacheActivity> controller = Robolectric.buildActivity(CacheActivity.class).setup();
        CacheActivity cache = controller.get();
        ListView done = (ListView) cache.findViewById(R.id.id_lv1);
        ListView running = (ListView) cache.findViewById(R.id.id_lv2);
        assertEquals(0, count(done));
        ListView files = (ListView) start(FileLibraryActivity.class, null).findViewById(R.id.id_lv);
        rows(files, 2);
        server.Server.filesGate = new CountDownLatch(1);
        View row;
        try {
            files.performItemClick(null, 0, 0);
            // Pause then resume makes the screen pick up the download that is now running, so the
            // running list has a row to read.
            controller.pause().resume();
            // This row view is kept after the latch opens. It is expected to be updated in place,
            // so it reads 缓存进度  100% (two spaces) once the file lands in the done list.
            row = running.getAdapter().getView(0, null, running);
            assertTrue(LearningTest.texts(row).contains("新车型产品手册.pdf"));
        } finally {
            server.Server.filesGate.countDown();
        }
        waitFor(() -> count(running) == 0 && count(done) == 1);
        assertEquals("缓存进度  100%", text(row, R.id.id_progress));
        assertTrue(rows(done, 1).get(0).contains("文件类型:pdf"));
        done.performItemClick(null, 0, 0);
        // A finished pdf opens in LocalPdfActivity on page 1 of 3.
        assertEquals("1/3", text(next(cache, LocalPdfActivity.class).getWindow().getDecorView(), R.id.id_pdfview));
        done.getAdapter().getView(0, null, done).findViewById(R.id.id_delete).performClick();
        DialogUtils.getAlertDialog().findViewById(R.id.ensure).performClick();
        assertEquals("文件删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(done));
    }

    @Test
    public void fileLibraryDownloadsIntoTheCache() throws Exception {
        MainActivity main = LearningTest.main("zhangwei");
        click(main, R.id.id_ll_geren);
        // The personal tab's view appears after the tap, so the test polls for the library entry
        // before clicking it.
        waitFor(() -> main.findViewById(R.id.id_rl_ziliao_ku) != null);
        click(main, R.id.id_rl_ziliao_ku);
        ListView files = (ListView) next(main, FileLibraryActivity.class).findViewById(R.id.id_lv);
        assertTrue(rows(files, 2).get(1).contains("发动机讲解视频.mp4"));
        // Row 1 is the mp4. The download ends with a 下载成功 toast and then appears in the cache's
        // done list.
        files.performItemClick(null, 1, 1);
        waitForToast("下载成功");
        click(main, R.id.id_rl_download);
        CacheActivity cache = next(main, CacheActivity.class);
        assertTrue(rows(cache.findViewById(R.id.id_lv1), 1).get(0).contains("发动机讲解视频.mp4"));
        ((ListView) cache.findViewById(R.id.id_lv1)).performItemClick(null, 0, 0);
        // A finished mp4 opens LocalVideoActivity, whereas a pdf opens LocalPdfActivity (see the
        // cache test).
        next(cache, LocalVideoActivity.class);
    }

    @Test
    public void failedDownloadCanBeRetried() throws Exception {
        signIn("lina");
        // This URL names a file the server does not have. download returns true when it accepts
        // the job, even though the job later fails.
        String missing = server.Server.BASE + "files/learning_missing.pdf";
        assertTrue(DownloadManager.getInstance().download(missing, FileUtils.getDownloadDir(), "missing.pdf"));
        waitForToast("下载失败");
        // A failed download must leave no entry under its URL key. Otherwise the second call would
        // be treated as already running instead of being accepted.
        assertFalse(DownloadManager.getInstance().getDownloadMap().containsKey(missing));
        assertTrue(DownloadManager.getInstance().download(missing, FileUtils.getDownloadDir(), "missing.pdf"));
    }

    @Test
    public void courseScreensOutliveServerErrorsAndAFailedChoiceKeepsTheCourse() throws Exception {
        CourseActivity courses = openCategory(xuexi("lina", 1, KeChengGuanLiActivity.class), 0);
        View row = row(courses, 0);
        // From here on the server fails, both for the elect tap and for the reloads of the two
        // screens below.
        serverFails();
        row.findViewById(R.id.id_xuanxiu).performClick();
        start(KeChengGuanLiActivity.class, null);
        start(CourseActivity.class, courses.getIntent());
        repliesFailed();
        // A failed elective keeps the course in the list, unlike the successful one in the first
        // test, which removed it.
        assertEquals(1, count(courses.findViewById(R.id.id_lv)));
    }

    /**
     * Waits for all three category rows, so the position exists before the item click. The click
     * starts CourseActivity, which next returns.
     */
    private static CourseActivity openCategory(KeChengGuanLiActivity manage, int position) throws Exception {
        rows(manage.findViewById(R.id.id_lv), 3);
        ((ListView) manage.findViewById(R.id.id_lv)).performItemClick(null, position, position);
        return next(manage, CourseActivity.class);
    }

    /**
     * Builds row position fresh from the adapter with no convertView, so the view shows current
     * data and its buttons carry the adapter's listeners. Waiting for one row only guarantees
     * position 0.
     */
    private static View row(Activity screen, int position) throws Exception {
        ListView lv = (ListView) screen.findViewById(R.id.id_lv);
        rows(lv, 1);
        return lv.getAdapter().getView(position, null, lv);
    }
}
