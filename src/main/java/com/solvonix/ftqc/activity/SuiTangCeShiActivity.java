/*
 * Lists entries fetched with the one-argument server.hallTest(token) and opens
 * SuiTangCeShiDetailsActivity with the tapped entry's id. loadData builds its own Retrofit
 * instance against a fixed base URL with a Gson converter rather than using RetrofitUtil. The
 * RecyclerView's adapter, layout manager and divider are all attached inside the response
 * callback. mDatas holds the same list the adapter shows, so click positions index straight into
 * it.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.OnItemClickListener;
import com.solvonix.ftqc.adapter.SuiTangCeShiAdapter;
import com.solvonix.ftqc.bean.SuiTangCeShiBean;
import com.solvonix.ftqc.divider.DividerItemDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuiTangCeShiActivity extends BaseActivity {
    private static final String TAG = "SuiTangCeShiActivity";
    /**
     * Assigned only after a successful response; the click listener indexes it by adapter
     * position.
     */
    private List<SuiTangCeShiBean.Data> mDatas;
    private ImageView back;

    private TextView title;
    private RecyclerView recyclerView;
    private SuiTangCeShiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suitang_ceshi);
        initView();
        loadData();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(R.string.suitang_ceshi);
        back = (ImageView) findViewById(R.id.id_iv_left);

        recyclerView = (RecyclerView) findViewById(R.id.id_rv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://lms.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        // Token-only overload of hallTest; the details screen calls the overload that also takes
        // an id.
        Call<SuiTangCeShiBean> call = server.hallTest(Global.getToken());
        call.enqueue(new Callback<SuiTangCeShiBean>() {
            @Override
            public void onResponse(Call<SuiTangCeShiBean> call, Response<SuiTangCeShiBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    mDatas = response.body().getData();
                    adapter = new SuiTangCeShiAdapter(SuiTangCeShiActivity.this, response.body().getData());
                    // The RecyclerView is set up here rather than in initView, so it has no
                    // adapter or layout manager until a successful response arrives.
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuiTangCeShiActivity.this));
                    // Each successful response adds another divider; loadData runs once from
                    // onCreate, so one is added.
                    recyclerView.addItemDecoration(new DividerItemDecoration(SuiTangCeShiActivity.this, LinearLayoutManager.VERTICAL));
                    // Must run after adapter is assigned, since it calls setListener on it.
                    initAdapterEvent();
                    // An empty list still gets an adapter, and setEmptyView is then called on the
                    // RecyclerView as well.
                    if(mDatas.size() ==0){
                        setEmptyView(recyclerView);
                    }
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<SuiTangCeShiBean> call, Throwable t) {

            }
        });
    }

    private void initAdapterEvent() {
           adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The entry's id is passed to the details screen, which reads it as its "id"
                    // extra.
                    SuiTangCeShiBean.Data data = mDatas.get(position);
                    SuiTangCeShiDetailsActivity.runAction(SuiTangCeShiActivity.this,data.getId());
                }
            });
    }

    /**
     * 随堂测试
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, SuiTangCeShiActivity.class);
        context.startActivity(intent);
    }
}
