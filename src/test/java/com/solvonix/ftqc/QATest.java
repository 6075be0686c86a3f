/*
 * Exercises the app's question-and-answer screens end to end under Robolectric: the paged question
 * lists and the reward tab, a question's answers, the replies to an answer, choosing a best
 * answer, and asking with a reward. Each test signs in as one user and reaches the screens by
 * clicking views and sending synthetic touch drags. It then polls with waitFor until lists, rows
 * or toasts match, rather than asserting right after an action. Rows are located by their title or
 * content text: ListView rows are built fresh from their adapter, and RecyclerView rows are found
 * among the laid-out views. Users' points carry over between tests, so each point check compares
 * against a value read in the same test.
 */
package com.solvonix.ftqc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.activity.AiWenDetailsActivity;
import com.solvonix.ftqc.activity.CommentActivity;
import com.solvonix.ftqc.activity.LeadActivity;
import com.solvonix.ftqc.activity.MainActivity;
import com.solvonix.ftqc.activity.SecondCommentActivity;
import com.solvonix.ftqc.activity.TiWenActivity;
import com.solvonix.ftqc.activity.WoDeXuanShangActivity;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QATest extends AppTest {

    @Test
    public void listsPageByTenAndTheRewardTabShowsRewardsAndBestAnswers() throws Exception {
        // Signed in as lina, with the Q&A tab open and its first page of ten questions loaded.
        MainActivity main = aiwen("lina");
        ListView lv = list(main, R.id.id_ptrlv1);
        // Pulling up at the end appends later pages, and the 没有更多数据 toast marks the end; more than
        // ten rows proves that a later page arrived.
        pull(main, R.id.id_ptrlv1, true);
        waitForToast("没有更多数据");
        assertTrue(lv.getCount() > 10);
        assertTrue(pos(lv, R.id.id_title, "学习任务的截止日期可以延期吗？") >= 0);
        // Pulling down at the top reloads, which must cut the list back to the first page of ten.
        pull(main, R.id.id_ptrlv1, false);
        waitCount(lv, 10);

        secondTab(main);
        ListView rewards = list(main, R.id.id_ptrlv2);
        // Visibility is checked on the list's parent, the view that the tab shows or hides.
        assertEquals(View.VISIBLE, ((View) rewards.getParent()).getVisibility());
        waitFor(hasRow(rewards, "新员工入职培训一般安排多久？"));
        assertEquals("悬赏10分", text(row(rewards, "新员工入职培训一般安排多久？"), R.id.id_xuanshang));
        // id_jingxiao_shang is visible on a question whose best answer has been chosen and gone on
        // one without; the best-answer test below relies on the same marker.
        assertEquals(View.VISIBLE, row(rewards, "客户试驾前需要准备哪些资料？").findViewById(R.id.id_jingxiao_shang).getVisibility());
        assertEquals(View.GONE, row(rewards, "如何查看自己的学习记录？").findViewById(R.id.id_jingxiao_shang).getVisibility());
        // A question without a reward is absent from this tab, so pos gives -1.
        assertEquals(-1, pos(rewards, R.id.id_title, "PDF课件下载后在哪里查看？"));
    }

    @Test
    public void detailsLoadAnswersAsTheEndShowsUntilNoMoreAndPullDownReloads() throws Exception {
        AiWenDetailsActivity details = open(aiwen("lina"), "保养提醒话术有什么技巧？");
        final RecyclerView rv = recycler(details);
        // Twelve items: the question at position zero, then ten answers, then the end row.
        waitItems(rv, 12);
        assertEquals("保养提醒话术有什么技巧？", text(rv.getChildAt(0), R.id.id_title));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The end shows, then the top, then the end again before the next page can arrive.
                rv.scrollBy(0, 100000);
                rv.scrollBy(0, -100000);
                rv.scrollBy(0, 100000);
                // A holder exists only for a laid-out position, so null means the end row is not
                // on screen yet and waitFor tries again.
                RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
                return last != null && "没有更多数据".equals(((TextView) last.itemView).getText().toString());
            }
        });
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // 23 items: the question at 0, answers at 1 to 21 and the end row at 22; the loop below
        // walks the answers.
        assertEquals(23, adapter.getItemCount());
        // Times are compared as strings, each strictly below the one before, so answers must run
        // in descending text order. The start value 9 sorts above any time that begins with a
        // lower digit, so the first answer passes.
        String previous = "9";
        for (int i = 1; i < 22; i++) {
            // Each position is created and bound directly through the adapter, so answers scrolled
            // off screen are checked as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String time = text(holder.itemView, R.id.id_time);
            assertTrue(time + " after " + previous, time.compareTo(previous) < 0);
            previous = time;
        }
        // A pull-down refresh drops the later pages and returns the list to twelve items.
        swipe(details);
        waitItems(rv, 12);
    }

    @Test
    public void answeringAndReplyingReachTheListsAndEmptyTextIsRefused() throws Exception {
        final MainActivity main = aiwen("wangfang");
        ListView lv = list(main, R.id.id_ptrlv1);
        // The question starts with one like and one comment; the end of the test expects the
        // comment count to become two.
        assertEquals("1 赞     1 评论", text(row(lv, "PDF课件下载后在哪里查看？"), R.id.id_zan));
        AiWenDetailsActivity details = open(main, "PDF课件下载后在哪里查看？");
        final RecyclerView rv = recycler(details);
        waitItems(rv, 3);
        // The reply button on the question row at position zero opens the answer editor, titled
        // 回答.
        rv.getChildAt(0).findViewById(R.id.id_reply).performClick();
        CommentActivity answer = next(details, CommentActivity.class);
        assertEquals("回答", text(answer.getWindow().getDecorView(), R.id.id_title));
        // Whitespace alone counts as empty: the 内容不能为空 toast appears and the editor stays open.
        send(answer, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        send(answer, "在缓存页的已下载里打开");
        waitForToast("提交成功");
        assertTrue(answer.isFinishing());

        // Refreshing the answers brings in the new one, which carries the signed-in user's name
        // 王芳.
        swipe(details);
        View mine = waitRow(rv, "在缓存页的已下载里打开");
        assertEquals("王芳", text(mine, R.id.id_name));
        // Tapping an answer row opens its replies; there, id_add_comment opens the same editor
        // titled 回复.
        mine.performClick();
        SecondCommentActivity replies = next(details, SecondCommentActivity.class);
        click(replies, R.id.id_add_comment);
        CommentActivity reply = next(replies, CommentActivity.class);
        assertEquals("回复", text(reply.getWindow().getDecorView(), R.id.id_title));
        // Clears the earlier 提交成功 toast, so the wait below passes only on the reply's own toast.
        ShadowToast.reset();
        send(reply, "课件名称可以搜索");
        waitForToast("提交成功");
        // Reloading the replies puts the new reply first, at position zero.
        pull(replies, R.id.id_ptrlv, false);
        final ListView replyList = list(replies, R.id.id_ptrlv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pos(replyList, R.id.id_content, "课件名称可以搜索") == 0;
            }
        });

        // The answers are reloaded before polling for the answer's new count of one reply.
        swipe(details);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View row = rowOf(rv, "在缓存页的已下载里打开");
                return row != null && text(row, R.id.id_comment_number).equals("1评论");
            }
        });
        // Reloading the question list shows its comment count risen from 1 to 2.
        pull(main, R.id.id_ptrlv1, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(row(list(main, R.id.id_ptrlv1), "PDF课件下载后在哪里查看？"), R.id.id_zan).equals("1 赞     2 评论");
            }
        });
    }

    @Test
    public void aTapOnAnAnswerOpensItsRepliesPagedByTen() throws Exception {
        AiWenDetailsActivity details = open(aiwen("lina"), "保养提醒话术有什么技巧？");
        View answer = waitRow(recycler(details), "每次通话后记下客户的反馈。");
        // The answer has twelve replies: the first page shows ten, pulling up at the end adds the
        // last two, and pulling down goes back to ten.
        assertEquals("12评论", text(answer, R.id.id_comment_number));
        answer.performClick();
        SecondCommentActivity replies = next(details, SecondCommentActivity.class);
        ListView lv = list(replies, R.id.id_ptrlv);
        waitCount(lv, 10);
        pull(replies, R.id.id_ptrlv, true);
        waitCount(lv, 12);
        pull(replies, R.id.id_ptrlv, false);
        waitCount(lv, 10);
    }

    @Test
    public void onlyTheAskerChoosesOneBestAnswerAndItsAuthorGetsTheRewardOnce() throws Exception {
        // lina's points are read first, because the best answer chosen below is hers and the
        // question's reward is 10.
        signIn("lina");
        int points = Global.getData().getIntegral();
        MainActivity main = aiwen("zhangwei");
        // id_image_left on the Q&A screen opens the signed-in user's own questions.
        click(main, R.id.id_image_left);
        final WoDeXuanShangActivity mine = next(main, WoDeXuanShangActivity.class);
        ListView lv = list(mine, R.id.id_ptrlv1);
        waitFor(hasRow(lv, "新员工入职培训一般安排多久？"));
        tap(lv, "新员工入职培训一般安排多久？");
        AiWenDetailsActivity details = next(mine, AiWenDetailsActivity.class);
        View best = waitRow(recycler(details), "我们门店是集中培训三天，之后跟岗两周。");
        // A question takes one best answer: after 设置成功, choosing a second answer is refused with
        // 该问题已选出最佳答案.
        chooseBest(best);
        waitForToast("设置成功");
        chooseBest(waitRow(recycler(details), "区域统一安排是两天课程加一天考试，可以问问培训专员。"));
        waitForToast("该问题已选出最佳答案");

        // After a reload, the best-answer marker shows on the question in the asker's list.
        pull(mine, R.id.id_ptrlv1, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list(mine, R.id.id_ptrlv1), "新员工入职培训一般安排多久？")
                        .findViewById(R.id.id_jingxiao_shang).getVisibility() == View.VISIBLE;
            }
        });
        signIn("lina");
        // The author gets the 10-point reward once, even though the asker tried to choose twice.
        assertEquals(points + 10, Global.getData().getIntegral());

        signIn("wangfang");
        // Question 1 is opened directly by its id; wangfang did not ask it, so choosing is
        // refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiWenDetailsActivity.class);
        intent.putExtra("id", "1").putExtra("type", 1);
        chooseBest(waitRow(recycler(start(AiWenDetailsActivity.class, intent)), "可以找培训经理在后台延期，一般能延一周。"));
        waitForToast("只有提问者才能选择最佳答案");
    }

    @Test
    public void askingTakesTheRewardOnceAndTheQuestionHeadsTheLists() throws Exception {
        MainActivity main = aiwen("liuyang");
        int points = Global.getData().getIntegral();
        click(main, R.id.id_image_right);
        TiWenActivity ask = next(main, TiWenActivity.class);
        click(ask, R.id.id_tv_right);
        // Asking with an empty form is refused with 提问不能为空.
        assertEquals("提问不能为空", ShadowToast.getTextOfLatestToast());
        // Other tests' red packets may have paid this user: questions first spend it under 100 points.
        for (; points >= 100; points -= 50) {
            final TiWenActivity spend = ask;
            ask(spend, "展厅地面多久打蜡一次？");
            // The editor must finish before the next one is opened from the main screen.
            waitFor(() -> spend.isFinishing());
            click(main, R.id.id_image_right);
            ask = next(main, TiWenActivity.class);
        }
        final TiWenActivity asked = ask;
        ask(asked, "展厅灯光怎么布置更好？");
        waitFor(() -> asked.isFinishing());
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        click(main, R.id.id_image_right);
        TiWenActivity again = next(main, TiWenActivity.class);
        ask(again, "展车多久清洁一次？");
        // Fewer than 50 points remain, so the third question is refused with the balance in the
        // toast, and the editor stays open.
        waitForToast("积分不足，您当前只有" + (points - 50) + "积分");
        assertFalse(again.isFinishing());

        // After a reload, both the question list and the reward tab put the newest question first.
        pull(main, R.id.id_ptrlv1, false);
        waitFor(first(main, R.id.id_ptrlv1, "展厅灯光怎么布置更好？"));
        secondTab(main);
        pull(main, R.id.id_ptrlv2, false);
        waitFor(first(main, R.id.id_ptrlv2, "展厅灯光怎么布置更好？"));
        ListView rewards = list(main, R.id.id_ptrlv2);
        assertEquals("悬赏50分", text(rewards.getAdapter().getView(0, null, rewards), R.id.id_xuanshang));
        // The refused question was never posted.
        assertEquals(-1, pos(rewards, R.id.id_title, "展车多久清洁一次？"));
        click(main, R.id.id_image_left);
        waitFor(first(next(main, WoDeXuanShangActivity.class), R.id.id_ptrlv1, "展厅灯光怎么布置更好？"));
        signIn("liuyang");
        // A fresh sign-in reads the balance: points, as left by the loop, less the one 50-point
        // asked question.
        assertEquals(points - 50, Global.getData().getIntegral());
    }

    @Test
    public void myQuestionsAndMyAnswersOpenTheDetailsAndTheReplies() throws Exception {
        MainActivity main = aiwen("lina");
        click(main, R.id.id_image_left);
        WoDeXuanShangActivity mine = next(main, WoDeXuanShangActivity.class);
        ListView questions = list(mine, R.id.id_ptrlv1);
        waitFor(hasRow(questions, "积分商城的礼品多久发货？"));
        // Only the signed-in user's questions are listed, so the one asked by zhangwei is absent.
        assertEquals(-1, pos(questions, R.id.id_title, "新员工入职培训一般安排多久？"));
        tap(questions, "积分商城的礼品多久发货？");
        AiWenDetailsActivity details = next(mine, AiWenDetailsActivity.class);
        // Opened from this list, the details activity reports type 1.
        assertEquals(1, details.getType());
        waitItems(recycler(details), 2);
        assertEquals("积分商城的礼品多久发货？", text(recycler(details).getChildAt(0), R.id.id_title));

        secondTab(mine);
        ListView answers = list(mine, R.id.id_ptrlv2);
        waitFor(hasRow(answers, "新员工入职培训一般安排多久？"));
        View row = row(answers, "新员工入职培训一般安排多久？");
        // The answers tab lists the questions lina answered, with her answer in each row's
        // id_content.
        assertEquals("我们门店是集中培训三天，之后跟岗两周。", text(row, R.id.id_content));
        // Tapping a row there goes straight to that answer's replies, not to the question details.
        tap(answers, "新员工入职培训一般安排多久？");
        ListView replies = list(next(mine, SecondCommentActivity.class), R.id.id_ptrlv);
        waitCount(replies, 2);
        assertTrue(pos(replies, R.id.id_content, "三天集中培训包含产品知识吗？") >= 0);
    }

    @Test
    public void failedLoadsAreToldAndTheListsPullAgainWhileOtherCallsFailQuietly() throws Exception {
        // Every screen and the best-answer target are loaded first, before serverFails is called.
        MainActivity main = aiwen("lina");
        AiWenDetailsActivity details = open(main, "保养提醒话术有什么技巧？");
        View answer = waitRow(recycler(details), "每次通话后记下客户的反馈。");
        answer.performClick();
        SecondCommentActivity replies = next(details, SecondCommentActivity.class);
        waitCount(list(replies, R.id.id_ptrlv), 10);
        click(main, R.id.id_image_left);
        WoDeXuanShangActivity mine = next(main, WoDeXuanShangActivity.class);
        waitFor(hasRow(list(mine, R.id.id_ptrlv1), "积分商城的礼品多久发货？"));
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), AiWenDetailsActivity.class);
        View best = waitRow(recycler(start(AiWenDetailsActivity.class, asked.putExtra("id", "1").putExtra("type", 1))),
                "可以找培训经理在后台延期，一般能延一周。");
        serverFails();
        // Parallel arrays: each activity is pulled down on the list id at the same index.
        Activity[] pulled = {main, replies, mine};
        int[] lists = {R.id.id_ptrlv1, R.id.id_ptrlv, R.id.id_ptrlv1};
        for (int i = 0; i < 3; i++) {
            // Resetting before each pull means that every 加载失败 found comes from that pull.
            ShadowToast.reset();
            pull(pulled[i], lists[i], false);
            waitForToast("加载失败");
        }
        ShadowToast.reset();
        swipe(details);
        waitForToast("加载失败");
        // No toast or result is checked for these calls; the test only requires that they complete
        // without an exception.
        chooseBest(best);
        start(AiWenDetailsActivity.class, details.getIntent());
        click(main, R.id.id_image_right);
        ask(next(main, TiWenActivity.class), "展厅音乐音量多大合适？");
        // After repliesFailed, paging up works again: the question list grows past ten and the
        // replies reach twelve.
        repliesFailed();
        pull(main, R.id.id_ptrlv1, true);
        waitFor(() -> list(main, R.id.id_ptrlv1).getCount() > 10);
        pull(replies, R.id.id_ptrlv, true);
        waitCount(list(replies, R.id.id_ptrlv), 12);
    }

    /**
     * Signs in, goes from the lead screen through id_more to the main screen, opens the Q&A tab
     * and waits for its first ten questions.
     */
    private static MainActivity aiwen(String user) throws Exception {
        LeadActivity lead = signIn(user);
        click(lead, R.id.id_more);
        MainActivity main = next(lead, MainActivity.class);
        click(main, R.id.id_ll_aiwen);
        waitCount(list(main, R.id.id_ptrlv1), 10);
        return main;
    }

    private static AiWenDetailsActivity open(MainActivity main, String title) throws Exception {
        tap(list(main, R.id.id_ptrlv1), title);
        return next(main, AiWenDetailsActivity.class);
    }

    private static void secondTab(Activity a) {
        // The last child of id_sv is taken as the second tab.
        ViewGroup sv = (ViewGroup) a.findViewById(R.id.id_sv);
        sv.getChildAt(sv.getChildCount() - 1).performClick();
    }

    private static ListView list(Activity a, int id) {
        // Tests work on the inner ListView that the pull-to-refresh view wraps.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static int pos(ListView lv, int id, String text) {
        // Builds each row from the adapter with no recycled view, so rows off screen are matched
        // too. Returns the first position whose view with that id holds exactly the text, or -1.
        for (int i = 0; i < lv.getCount(); i++) {
            if (text(lv.getAdapter().getView(i, null, lv), id).equals(text)) return i;
        }
        return -1;
    }

    private static View row(ListView lv, String title) {
        // Callers first wait for the title to appear; the returned row is a fresh view, not the
        // one on screen.
        return lv.getAdapter().getView(pos(lv, R.id.id_title, title), null, lv);
    }

    private static void tap(ListView lv, String title) {
        int i = pos(lv, R.id.id_title, title);
        // The position doubles as the row id.
        lv.performItemClick(row(lv, title), i, i);
    }

    private static Callable<Boolean> hasRow(final ListView lv, final String title) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return pos(lv, R.id.id_title, title) >= 0;
            }
        };
    }

    private static Callable<Boolean> first(final Activity a, final int id, final String title) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The list is looked up again on each poll.
                return pos(list(a, id), R.id.id_title, title) == 0;
            }
        };
    }

    private static void waitCount(final ListView lv, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == n;
            }
        });
    }

    private static RecyclerView recycler(Activity a) {
        // id_rv's first child is the swipe layout, and the first RecyclerView among that layout's
        // children is returned.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_rv)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
    }

    private static void waitItems(final RecyclerView rv, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // At least one child must be laid out, because callers read getChildAt(0) right
                // after waiting.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0;
            }
        });
    }

    /** The shown row of the list holding the text, or null. */
    private static View rowOf(RecyclerView rv, String text) {
        ArrayList<View> views = new ArrayList<>();
        rv.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View row = views.isEmpty() ? null : views.get(0);
        while (row != null && row.getParent() != rv) row = (View) row.getParent();
        return row;
    }

    private static View waitRow(final RecyclerView rv, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowOf(rv, text) != null;
            }
        });
        // Looked up again, because the poll's result is not kept.
        return rowOf(rv, text);
    }

    private static void chooseBest(View answer) {
        // A long click on an answer opens a dialog, whose 选为最佳答案 entry is found by its text and
        // clicked.
        answer.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, "选为最佳答案", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static void send(CommentActivity a, String content) {
        ((EditText) a.findViewById(R.id.id_content)).setText(content);
        click(a, R.id.id_tv_right);
    }

    private static void ask(TiWenActivity a, String title) {
        ((EditText) a.findViewById(R.id.id_tiwen_title)).setText(title);
        ((EditText) a.findViewById(R.id.id_tiwen)).setText(title + "请大家分享经验。");
        // id_score4 selects the reward, which the lists show as 悬赏50分.
        click(a, R.id.id_score4);
        click(a, R.id.id_tv_right);
    }

    /** Drags the pull-to-refresh list down at its top, or up at its end. */
    private static void pull(Activity a, int id, boolean up) {
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(id);
        // Selecting the last or first row brings the list's end or top on screen, and idling the
        // main looper lays it out before the drag.
        ptr.getRefreshableView().setSelection(up ? ptr.getRefreshableView().getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A negative dy drags upward.
        drag(ptr, up ? -200 : 200);
    }

    /**
     * Swipes the answers down at their top. The refresh starts when the spinner's animation ends,
     * but Robolectric steps view animations without View.onAnimationEnd, so it is called here.
     */
    private static void swipe(Activity a) throws Exception {
        ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_rv)).getChildAt(0);
        // The answers are scrolled to the top so the drag reads as a pull-down there.
        recycler(a).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(swipe, 400);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // onAnimationEnd is protected, hence the reflection; it is invoked on the swipe layout's
        // last child.
        end.invoke(swipe.getChildAt(swipe.getChildCount() - 1));
    }

    private static void drag(ViewGroup v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Downward drags start near the top at y 20 and upward ones at y 300. So dy 400 moves
        // through 20, 220 and 420, and dy -200 through 300, 200 and 100.
        float y = dy > 0 ? 20 : 300;
        // All four events share the down time t. The two moves split dy into halves 10 ms apart,
        // and the up lands on the final point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}
