/*
 * Shows two paged question lists in one screen, switched by a two-segment control. Each list keeps
 * its own items, adapter and next-page counter. loadData(option, isRefresh) fetches a page of 10
 * for the chosen option through the server's question call. Both lists load once when the view is
 * built. After that, pull-down reloads page 1 and replaces the list, and pull-up appends the next
 * page. Tapping a row opens the details screen with that item's id, and the two header images each
 * start another activity.
 */
package com.solvonix.ftqc.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.activity.AiWenDetailsActivity;
import com.solvonix.ftqc.activity.TiWenActivity;
import com.solvonix.ftqc.activity.WoDeXuanShangActivity;
import com.solvonix.ftqc.adapter.AiWenAdapter;
import com.solvonix.ftqc.bean.AiWenBean;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshBase;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshListView;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.utils.UIUtils;
import com.solvonix.ftqc.view.SegmentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AiWenPager extends BasePager implements View.OnClickListener {
    private SegmentView sv;
    private PullToRefreshListView lv1;
    private PullToRefreshListView lv2;
    private AiWenAdapter adapter1;
    private AiWenAdapter adapter2;
    /**
     * The backing lists are created once and handed to the adapters. A refresh clears and refills
     * them in place rather than replacing them.
     */
    private List<AiWenBean.Items> list1 = new ArrayList<>();
    private List<AiWenBean.Items> list2 = new ArrayList<>();

    /**
     * The next page to request for each list. Both start at 1 and are set to the loaded page plus
     * one after each successful load.
     */
    private int pageIndex1 = 1;
    private int pageIndex2 = 1;

    public AiWenPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_aiwen, null);
        sv = (SegmentView) view.findViewById(R.id.id_sv);
        view.findViewById(R.id.id_image_left).setOnClickListener(this);
        view.findViewById(R.id.id_image_right).setOnClickListener(this);

        // Segment 0 maps to lv1 and segment 1 to lv2, as handled in initEvent's click listener.
        sv.setSegmentText(UIUtils.getString(R.string.futian_zhiku), 0);
        sv.setSegmentText(UIUtils.getString(R.string.xuanshang_wenda), 1);

        lv1 = (PullToRefreshListView) view.findViewById(R.id.id_ptrlv1);
        lv2 = (PullToRefreshListView) view.findViewById(R.id.id_ptrlv2);

        lv1.setPullLoadEnabled(true);
        lv1.setPullRefreshEnabled(true);
        // New pages load only by pulling, not by scrolling to the end.
        lv1.setScrollLoadEnabled(false);

        lv2.setPullLoadEnabled(true);
        lv2.setPullRefreshEnabled(true);
        lv2.setScrollLoadEnabled(false);

        // Both requests go out before initEvent attaches listeners. Their results arrive later in
        // the asynchronous callback.
        loadData(1, false);// 默认显示第一个
        loadData(2, false);// 同时加载第二个数据
        initEvent();
        return view;
    }

    @Override
    public void initData() {

    }

    private void loadData(final int option, final boolean isRefresh) {
        // Page is read when the request is made (1 on pull-down), and the counter only moves on a
        // successful response, so a failed request retries the same page.
        final int page = isRefresh ? 1 : option == 1 ? pageIndex1 : pageIndex2;
        ServerInterface server = RetrofitUtil.getServerInteface();
        // option is sent to the server as the list selector. It also chooses which local list,
        // adapter and counter the response updates. The page size is fixed at 10.
        Call<AiWenBean> call = server.question(Global.getToken(), option, page, 10);
        call.enqueue(new Callback<AiWenBean>() {
            @Override
            public void onResponse(Call<AiWenBean> call, Response<AiWenBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A successful body with code "0" is needed; a null body, as on an HTTP error,
                // goes to onFailure.
                if ("0".equals(response.body().getCode())) {
                    if (option == 1) {
                        if (isRefresh) {// 如果是刷新, 清空list
                            list1.clear();
                        }
                        list1.addAll(response.body().getData().getItems());
                        // The adapter is created on the first successful response for that list
                        // and reused afterwards. notifyDataSetChanged then redraws it for every
                        // later page.
                        if (adapter1 == null) {
                            adapter1 = new AiWenAdapter(list1, 1);
                            lv1.getRefreshableView().setAdapter(adapter1);
                        }
                        // Example: a pull-down refresh loads page 1, so pageIndex1 becomes 2 even
                        // if several pages had been loaded before.
                        pageIndex1 = page + 1;
                        adapter1.notifyDataSetChanged();
                        closePullUpAndDown(lv1);
                        // After the first page no "no more data" message is shown, even if that
                        // page was all there is.
                        if (pageIndex1 == 2) {
                            return;
                        }
                        // The message appears once the next page number exceeds getTotalCount().
                        // Example: with totalCount 3, loading page 3 sets pageIndex1 to 4 and the
                        // toast shows. The counter still advances, so a further pull-up requests
                        // page 4.
                        if (pageIndex1 > response.body().getData().getTotalCount()) {
                            MyApplication.showToast("没有更多数据");
                        }
                    } else {
                        if (isRefresh) {// 如果是刷新, 清空list
                            list2.clear();
                        }
                        list2.addAll(response.body().getData().getItems());
                        if (adapter2 == null) {
                            adapter2 = new AiWenAdapter(list2, 2);
                            lv2.getRefreshableView().setAdapter(adapter2);
                        }
                        pageIndex2 = page + 1;
                        adapter2.notifyDataSetChanged();
                        closePullUpAndDown(lv2);
                        if (pageIndex2 == 2) {
                            return;
                        }
                        if (pageIndex2 > response.body().getData().getTotalCount()) {
                            MyApplication.showToast("没有更多数据");
                        }
                    }

                } else {
                    // A non-"0" code only shows the server's message. The pull indicators are
                    // closed on the success and failure paths.
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            // A failure closes the pull indicators and leaves the page counter unchanged.
            @Override
            public void onFailure(Call<AiWenBean> call, Throwable t) {
                MyApplication.showToast("加载失败");
                closePullUpAndDown(option == 1 ? lv1 : lv2);
            }
        });
    }

    private void initEvent() {
        sv.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Only visibility changes. Both lists keep their data and scroll position while
                // hidden.
                if (position == 0) {
                    lv1.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                } else if (position == 1) {
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                }
            }
        });

        lv1.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into list1, the same list the adapter
                // displays.
                AiWenBean.Items items = list1.get(position);
                AiWenDetailsActivity.runAction(context, items.getId());
            }
        });

        lv2.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AiWenBean.Items items = list2.get(position);
                AiWenDetailsActivity.runAction(context, items.getId());
            }
        });

        lv1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down fetches page 1 again.
                loadData(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests pageIndex1, the page after the last one that loaded
                // successfully.
                loadData(1, false);
            }
        });

        lv2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(2, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_image_left:
                WoDeXuanShangActivity.runAction(context);
                break;
            case R.id.id_image_right:
                TiWenActivity.runAction(context);
                break;
        }
    }

    /**
     * Closes both indicators, since the same helper ends either a pull-up or a pull-down load.
     */
    private void closePullUpAndDown(PullToRefreshListView ptrlv) {
        ptrlv.onPullUpRefreshComplete();
        ptrlv.onPullDownRefreshComplete();
    }
}
