/*
 * Shows already-approved items in three lists, one per approval type, switched by a three-segment
 * control. It follows AdministrativeActivity and reuses its layout and request, but passes true as
 * the request's boolean, uses ApprovedAdapter and registers no item clicks. onCreate binds the
 * views, starts one asynchronous request per type and wires the segment listener. Each response
 * appends to the matching list and attaches its adapter on first success.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.ApprovedAdapter;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApprovedActivity extends BaseActivity {

    private ImageView back;
    private SegmentView segmentView;
    private ListView lv1;
    private ListView lv2;
    private ListView lv3;
    /**
     * Backing lists for lv1, lv2 and lv3, for types 1, 2 and 3. loadData only ever appends to
     * them.
     */
    private List<AdministrativeBean.Items> list1 = new ArrayList<>();
    private List<AdministrativeBean.Items> list2 = new ArrayList<>();
    private List<AdministrativeBean.Items> list3 = new ArrayList<>();
    /**
     * These are null until the first successful response for their type. The null check decides
     * whether to create and attach the adapter or only notify it.
     */
    private ApprovedAdapter adapter1;
    private ApprovedAdapter adapter2;
    private ApprovedAdapter adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as AdministrativeActivity, so initView looks up the same view ids.
        setContentView(R.layout.activity_administrative);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        // The three requests are independent and may complete in any order. Each response touches
        // only its own list.
        loadData(1);
        loadData(2);
        loadData(3);

    }

    private void initEvent() {
        segmentView.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Only one list is shown at a time. Position 0 shows lv1, position 1 shows lv2,
                // and any other position shows lv3.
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

    }

    private void loadData(final int type) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // Passes true where AdministrativeActivity passes false; the other arguments are the same.
        Call<AdministrativeBean> call = server.administrative(Global.getToken(), type, true, "", "");
        call.enqueue(new Callback<AdministrativeBean>() {
            @Override
            public void onResponse(Call<AdministrativeBean> call, Response<AdministrativeBean> response) {
                // A missing body goes to onFailure, which is empty, so that type's list stays
                // blank with no message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // A type outside 1 to 3 matches no case, so a successful response for it is
                    // ignored.
                    switch (type) {
                        case 1:
                            list1.addAll(response.body().getData().getItems());
                            if (adapter1 == null) {
                                // Unlike AdministrativeAdapter, this adapter is given no type
                                // number.
                                adapter1 = new ApprovedAdapter(list1);
                                lv1.setAdapter(adapter1);
                            } else {
                                adapter1.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            list2.addAll(response.body().getData().getItems());
                            if (adapter2 == null) {
                                adapter2 = new ApprovedAdapter(list2);
                                lv2.setAdapter(adapter2);
                            } else {
                                adapter2.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            list3.addAll(response.body().getData().getItems());
                            if (adapter3 == null) {
                                adapter3 = new ApprovedAdapter(list3);
                                lv3.setAdapter(adapter3);
                            } else {
                                adapter3.notifyDataSetChanged();
                            }
                            break;
                    }

                } else {
                    // A code other than "0" shows the server's message and leaves the list
                    // unchanged.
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
        title.setText("已审批");
        segmentView = (SegmentView) findViewById(R.id.id_sv);
        segmentView.setSegmentNumber(3);
        segmentView.setSegmentText("个人信息修改", 0);
        segmentView.setSegmentText("离职审批", 1);
        segmentView.setSegmentText("组织架构修改", 2);

        lv1 = (ListView) findViewById(R.id.id_lv1);
        lv2 = (ListView) findViewById(R.id.id_lv2);
        lv3 = (ListView) findViewById(R.id.id_lv3);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opened from the right-hand icon of AdministrativeActivity; it needs no extras.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, ApprovedActivity.class);
        context.startActivity(intent);
    }
}
