/*
 * Shows one question with its comments in a refreshable list. onCreate reads the id and optional
 * type from the intent and loads the question. Only when that load succeeds is the adapter
 * created, the question added as the first row, and the refresh and load-more actions registered.
 * Those actions page through the comments ten at a time, with pageIndex holding the next page to
 * request. The question data is kept so it can be put back at the top after a refresh clears the
 * list.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.MultiTypeAdapter;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.AiWenDetailsBean;
import com.solvonix.ftqc.bean.AiWenPingLunBean;
import com.solvonix.ftqc.divider.DividerItemDecoration;
import com.solvonix.ftqc.holder.AiWenDetailsCommentHolder;
import com.solvonix.ftqc.holder.AiWenDetailsQuestionHolder;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AiWenDetailsActivity extends BaseActivity {
    private ImageView back;
    private RefreshRecyclerView rv;
    private MultiTypeAdapter adapter;
    /**
     * The next comment page to request. It starts at 1 and is set to the requested page plus one
     * after each successful load.
     */
    private int pageIndex = 1;
    /**
     * Kept after the first load so that a refresh can re-add it as the first row.
     */
    private AiWenDetailsBean.Data questionData;
    private String id;

    /**
     * Returns the question id from the intent, the same id used for both the question and the
     * comment requests.
     */
    public String getId() {
        return id;
    }

    public static final int TYPE_WO_DE_XUAN_SHANG = 0x01;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiwen_details);
        id = getIntent().getStringExtra("id");
        // Defaults to 0 when the screen is started through the two-argument runAction, which sets
        // no type.
        type = getIntent().getIntExtra("type", 0);
        initView();
        // Event wiring is not done here. initEvent runs from the question callback, so refresh and
        // load-more cannot fire while adapter is still null.
        initData();
    }

    private void initEvent() {
        rv.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                loadComment(true);
            }
        });

        rv.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadComment(false);
            }
        });
    }

    private void initData() {
        loadQuestion();
    }

    /**
     * 加载题目
     */
    private void loadQuestion() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<AiWenDetailsBean> call = server.question(Global.getToken(), id);
        call.enqueue(new Callback<AiWenDetailsBean>() {
            @Override
            public void onResponse(Call<AiWenDetailsBean> call, Response<AiWenDetailsBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // The adapter is created only on success, which is why loadComment can use it
                    // without a null check.
                    adapter = new MultiTypeAdapter(AiWenDetailsActivity.this);
                    rv.setAdapter(adapter);
                    rv.setLayoutManager(new LinearLayoutManager(AiWenDetailsActivity.this));
                    rv.addItemDecoration(new DividerItemDecoration(AiWenDetailsActivity.this, LinearLayoutManager.VERTICAL));
                    questionData = response.body().getData();
                    adapter.add(AiWenDetailsQuestionHolder.class, questionData);
                    initEvent();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            // A failed question load leaves the list with no adapter and no refresh or load-more
            // actions.
            @Override
            public void onFailure(Call<AiWenDetailsBean> call, Throwable t) {
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadComment(final boolean isRefresh) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // A refresh always asks for page 1, and load-more asks for pageIndex.
        final int page = isRefresh ? 1 : pageIndex;
        Call<AiWenPingLunBean> call = server.questionComment(Global.getToken(), id, page, 10);
        call.enqueue(new Callback<AiWenPingLunBean>() {
            @Override
            public void onResponse(Call<AiWenPingLunBean> call, Response<AiWenPingLunBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // Clears the list and re-adds the question so it stays above the fresh page of
                    // comments. Load-more skips this and appends below the existing rows.
                    if (isRefresh) {// 只有在下拉刷新时才清除数据
                        adapter.clear();
                        rv.dismissSwipeRefresh();
                        adapter.add(AiWenDetailsQuestionHolder.class, questionData);
                    }
                    adapter.addAll(AiWenDetailsCommentHolder.class, response.body().getData().getItems());
                    // Based on the page actually requested, so a refresh resets paging. After a
                    // refresh pageIndex is 2; the next load-more fetches page 2 and sets it to 3.
                    pageIndex = page + 1;
                    // Compares the next page number with the reported total count. With a total of
                    // 2, loading page 2 sets pageIndex to 3, which exceeds 2 and shows the no-more
                    // footer.
                    if (pageIndex > response.body().getData().getTotalCount()) {// 无更多数据
                        adapter.showNoMore();
                    }
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<AiWenPingLunBean> call, Throwable t) {
                // A failure also ends the pull-to-refresh indicator, so it does not keep spinning.
                MyApplication.showToast("加载失败");
                rv.dismissSwipeRefresh();
            }
        });
    }

    private void initView() {
        rv = (RefreshRecyclerView) findViewById(R.id.id_rv);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the type extra, or 0 if none was passed.
     */
    public int getType() {
        return type;
    }

    public static void runAction(Context context, String id) {
        Intent intent = new Intent(context, AiWenDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void runAction(Context context, String id, int type) {
        Intent intent = new Intent(context, AiWenDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
