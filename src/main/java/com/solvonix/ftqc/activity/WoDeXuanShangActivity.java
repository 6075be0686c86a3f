/*
 * Shows two paged lists for the user behind a two-segment switch: "my rewards" and "my replies".
 * Each list has its own loader, page counter, backing list and adapter. loadData fills ptrlv1 and
 * loadData2 fills ptrlv2, and both ask for 10 items per page using the token. A pull-down reloads
 * page 1 and replaces the list, while a pull-up fetches the next page and appends it.
 * closePullUpAndDown ends both indicators after each finished request, and tapping an item opens a
 * detail screen for its id.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.AiWenAdapter;
import com.solvonix.ftqc.adapter.MyReplyAdapter;
import com.solvonix.ftqc.bean.AiWenBean;
import com.solvonix.ftqc.bean.MyReplyBean;
import com.solvonix.ftqc.bean.WoDeXuanShangBean;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshBase;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshListView;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WoDeXuanShangActivity extends BaseActivity {

    private SegmentView segmentView;
    private PullToRefreshListView ptrlv1;
    private PullToRefreshListView ptrlv2;
    private ImageView back;
    /**
     * Both counters start at page 1, as a pull-down refresh resets them.
     */
    private int pageIndex1 = 1;
    private int pageIndex2 = 1;
    /**
     * This backing list is handed to the adapter once, and loadData clears and refills this same
     * instance. The adapter therefore picks up changes on notifyDataSetChanged without being
     * rebuilt.
     */
    private List<AiWenBean.Items> mDatas = new ArrayList<>();
    private List<MyReplyBean.Items> myReplyDatas = new ArrayList<>();
    /**
     * Created on the first successful load, so it stays null until then. Rows, and so item clicks
     * on ptrlv1, exist only after that.
     */
    private AiWenAdapter adapter;
    private MyReplyAdapter myReplyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_xuanshang);
        initView();
        // Both lists start loading at once, each from its own page counter, so the hidden list is
        // already filled when the user switches segments.
        initData();
        initEvent();
        // Loading on scroll is off, so a new page is fetched only by an explicit pull-up gesture.
        ptrlv1.setPullLoadEnabled(true);
        ptrlv1.setPullRefreshEnabled(true);
        ptrlv1.setScrollLoadEnabled(false);

        ptrlv2.setPullLoadEnabled(true);
        ptrlv2.setPullRefreshEnabled(true);
        ptrlv2.setScrollLoadEnabled(false);
    }

    private void initData() {
        loadData(false);
        loadData2(false);
    }

    private void initEvent() {
        segmentView.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Only one list is visible at a time; a position other than 0 or 1 leaves
                // visibility unchanged.
                if (position == 0) {
                    ptrlv1.setVisibility(View.VISIBLE);
                    ptrlv2.setVisibility(View.GONE);
                } else if (position == 1) {
                    ptrlv1.setVisibility(View.GONE);
                    ptrlv2.setVisibility(View.VISIBLE);
                }
            }
        });

        ptrlv1.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter's data directly, with no header offset.
                AiWenBean.Items items = adapter.getData().get(position);
                AiWenDetailsActivity.runAction(WoDeXuanShangActivity.this, items.getId(), AiWenDetailsActivity.TYPE_WO_DE_XUAN_SHANG);
            }
        });
        ptrlv2.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyReplyBean.Items items = myReplyAdapter.getData().get(position);
                // Reply ids come as strings and are parsed to int; an id that does not parse opens
                // nothing.
                try {
                    SecondCommentActivity.runAction(WoDeXuanShangActivity.this, Integer.parseInt(items.getId()));
                } catch (Exception e) {
                }
            }
        });

        ptrlv1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refresh fetches page 1 and replaces the list. A pull-up keeps the
                // current page counter and appends.
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Uses pageIndex1, which after a successful load already points at the next page.
            loadData(false);
            }
        });

        ptrlv2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData2(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadData2(false);
            }
        });

    }

    private void loadData(final boolean isRefresh) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // Example: after pages 1 and 2 have loaded, pageIndex1 is 3. A pull-up then asks for page
        // 3, while a pull-down asks for page 1 regardless.
        final int page = isRefresh ? 1 : pageIndex1;
        Call<WoDeXuanShangBean> call = server.myOfferAReward(Global.getToken(), page, 10);
        call.enqueue(new Callback<WoDeXuanShangBean>() {
            @Override
            public void onResponse(Call<WoDeXuanShangBean> call, Response<WoDeXuanShangBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    if (isRefresh) {
                        // The list is cleared only once a refresh succeeds, so a failed pull-down
                        // keeps the old rows on screen.
                        mDatas.clear();
                    }
                    mDatas.addAll(response.body().getData().getItems());
                    if (adapter == null) {
                        adapter = new AiWenAdapter(mDatas, 2);
                        ptrlv1.getRefreshableView().setAdapter(adapter);
                    }
                    // The counter comes from the page just requested, not from adding to itself. A
                    // refresh therefore resets it to 2, and loading the same page again never
                    // skips ahead.
                    pageIndex1 = page + 1;
                    adapter.notifyDataSetChanged();
                    closePullUpAndDown(ptrlv1);
                    // The message is skipped right after page 1 loads, when the counter is 2.
                    // Example: if getTotalCount() returns 3, loading page 3 sets pageIndex1 to 4,
                    // and since 4 is greater than 3 the toast shows.
                    if (pageIndex1 != 2 && pageIndex1 > response.body().getData().getTotalCount()) {
                        MyApplication.showToast("没有更多数据");
                    }
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            // A failure closes the pull indicators and leaves the page counter unchanged.
            @Override
            public void onFailure(Call<WoDeXuanShangBean> call, Throwable t) {
                MyApplication.showToast("加载失败");
                closePullUpAndDown(ptrlv1);
            }
        });
    }

    private void loadData2(final boolean isRefresh) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // Same paging as loadData, but it uses pageIndex2 and the replies request, feeding
        // myReplyDatas and myReplyAdapter for ptrlv2.
        final int page = isRefresh ? 1 : pageIndex2;
        Call<MyReplyBean> call = server.myReply(Global.getToken(), page, 10);
        call.enqueue(new Callback<MyReplyBean>() {
            @Override
            public void onResponse(Call<MyReplyBean> call, Response<MyReplyBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    if (isRefresh) {
                        myReplyDatas.clear();
                    }
                    myReplyDatas.addAll(response.body().getData().getItems());
                    if (myReplyAdapter == null) {
                        myReplyAdapter = new MyReplyAdapter(myReplyDatas);
                        ptrlv2.getRefreshableView().setAdapter(myReplyAdapter);
                    }
                    pageIndex2 = page + 1;
                    myReplyAdapter.notifyDataSetChanged();
                    closePullUpAndDown(ptrlv2);
                    // Same end-of-list test as in loadData, applied to pageIndex2.
                    if (pageIndex2 != 2 && pageIndex2 > response.body().getData().getTotalCount()) {
                        MyApplication.showToast("没有更多数据");
                    }
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<MyReplyBean> call, Throwable t) {
                // Closes only ptrlv2's indicators; pageIndex2 and the rows stay as they were.
                MyApplication.showToast("加载失败");
                closePullUpAndDown(ptrlv2);
            }
        });
    }

    private void initView() {
        segmentView = (SegmentView) findViewById(R.id.id_sv);
        // Segment 0 maps to ptrlv1 and segment 1 to ptrlv2 in the listener set up in initEvent.
        segmentView.setSegmentText("我的悬赏", 0);
        segmentView.setSegmentText("我的回复", 1);
        ptrlv1 = (PullToRefreshListView) findViewById(R.id.id_ptrlv1);
        ptrlv2 = (PullToRefreshListView) findViewById(R.id.id_ptrlv2);

        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WoDeXuanShangActivity.this.finish();
            }
        });

    }

    /**
     * Opens this screen from any Context with no extras. Both lists load with the token from
     * Global.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, WoDeXuanShangActivity.class);
        context.startActivity(intent);
    }
    /**
     * Ends both the pull-up and pull-down indicators, because the callbacks do not track which
     * gesture started the request.
     */
    private void closePullUpAndDown(PullToRefreshListView ptrlv) {
        ptrlv.onPullUpRefreshComplete();
        ptrlv.onPullDownRefreshComplete();
    }
}
