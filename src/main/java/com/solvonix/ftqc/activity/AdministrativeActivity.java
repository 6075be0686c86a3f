/*
 * Shows three lists of pending approval items, one per approval type, and switches between them
 * with a three-segment control. onCreate binds the views, starts one asynchronous request per type
 * (1, 2, 3) and then wires the listeners. Each response appends to the matching list field and
 * creates that list's adapter on its first success. Tapping an item opens
 * AdministrativeDetailsActivity with the item and the same type number, and the right-hand icon
 * opens ApprovedActivity. Segment positions 0, 1 and 2 correspond to types 1, 2 and 3 and to lv1,
 * lv2 and lv3.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.AdministrativeAdapter;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AdministrativeActivity extends BaseActivity {

    private ImageView back;
    private SegmentView segmentView;
    private ListView lv1;
    private ListView lv2;
    private ListView lv3;
    private ImageView ivRight;
    /**
     * Backing lists for lv1, lv2 and lv3 (types 1, 2 and 3). loadData appends to them, and the
     * click handlers read from them by position.
     */
    private List<AdministrativeBean.Items> list1 = new ArrayList<>();
    private List<AdministrativeBean.Items> list2 = new ArrayList<>();
    private List<AdministrativeBean.Items> list3 = new ArrayList<>();
    /**
     * These stay null until the first successful response for their type. loadData uses the null
     * check to decide between creating and attaching the adapter or only notifying it.
     */
    private AdministrativeAdapter adapter1;
    private AdministrativeAdapter adapter2;
    private AdministrativeAdapter adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative);
        // initView must run first, because initData and initEvent use the view fields it assigns.
        // The requests only enqueue, so the listeners are in place before any response is handled.
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        // These are three independent requests whose responses may arrive in any order. Each
        // response touches only its own list and adapter.
        loadData(1);
        loadData(2);
        loadData(3);

    }

    private void initEvent() {
        segmentView.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Exactly one list is visible at a time. Any position other than 0 or 1 falls to
                // the last branch and shows lv3.
                if (position == 0) {
                    lv1.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                    lv3.setVisibility(View.GONE);
                } else if (position == 1) {
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                    lv3.setVisibility(View.GONE);
                } else {
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.GONE);
                    lv3.setVisibility(View.VISIBLE);
                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已审批
                ApprovedActivity.runAction(AdministrativeActivity.this);
            }
        });

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdministrativeBean.Items items = list1.get(position);
                // The trailing number is the approval type, 1 for this list. The details screen
                // uses it to pick its type label and sends it back with the decision.
                AdministrativeDetailsActivity.runAction(AdministrativeActivity.this, items, 1);

            }
        });

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdministrativeBean.Items items = list2.get(position);
                AdministrativeDetailsActivity.runAction(AdministrativeActivity.this, items, 2);
            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdministrativeBean.Items items = list3.get(position);
                AdministrativeDetailsActivity.runAction(AdministrativeActivity.this, items, 3);
            }
        });

    }

    /**
     * Requests the items of one approval type and merges them into that type's list. type must be
     * 1, 2 or 3; any other value matches no case, so its response is dropped.
     */
    private void loadData(final int type) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The boolean is false here and true in ApprovedActivity. The two trailing empty strings
        // are passed as they are.
        Call<AdministrativeBean> call = server.administrative(Global.getToken(), type, false, "", "");
        call.enqueue(new Callback<AdministrativeBean>() {
            @Override
            public void onResponse(Call<AdministrativeBean> call, Response<AdministrativeBean> response) {
                // A missing body, for example on a non-2xx status, goes to onFailure. That method
                // is empty, so the list simply stays as it was, with no message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code "0" counts as success. Any other code shows the server's message and
                // leaves the list unchanged.
                if ("0".equals(response.body().getCode())) {
                    switch (type) {
                        case 1:
                            // Items are appended after whatever the list already holds.
                            list1.addAll(response.body().getData().getItems());
                            // The first success attaches a new adapter built on this list. Later
                            // successes only notify the adapter it already holds.
                            if (adapter1 == null) {
                                adapter1 = new AdministrativeAdapter(list1, 1);
                                lv1.setAdapter(adapter1);
                            } else {
                                adapter1.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            list2.addAll(response.body().getData().getItems());
                            if (adapter2 == null) {
                                adapter2 = new AdministrativeAdapter(list2, 2);
                                lv2.setAdapter(adapter2);
                            } else {
                                adapter2.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            list3.addAll(response.body().getData().getItems());
                            if (adapter3 == null) {
                                adapter3 = new AdministrativeAdapter(list3, 3);
                                lv3.setAdapter(adapter3);
                            } else {
                                adapter3.notifyDataSetChanged();
                            }
                            break;
                    }

                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<AdministrativeBean> call, Throwable t) {

            }
        });
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText("审批详情");
        segmentView = (SegmentView) findViewById(R.id.id_sv);
        // Three segments, indexed 0 to 2, matching the visibility branches in initEvent.
        segmentView.setSegmentNumber(3);
        segmentView.setSegmentText("个人信息修改", 0);
        segmentView.setSegmentText("离职审批", 1);
        segmentView.setSegmentText("组织架构修改", 2);

        lv1 = (ListView) findViewById(R.id.id_lv1);
        lv2 = (ListView) findViewById(R.id.id_lv2);
        lv3 = (ListView) findViewById(R.id.id_lv3);
        ivRight = (ImageView) findViewById(R.id.id_iv_right);
        // Made visible because this icon is the entry to ApprovedActivity wired in initEvent.
        ivRight.setVisibility(View.VISIBLE);

        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts this screen with no extras; everything it shows comes from the three requests in
     * initData.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, AdministrativeActivity.class);
        context.startActivity(intent);
    }
}
