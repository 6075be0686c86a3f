/*
 * Shows the records for one entry whose id arrives in the "id" extra, fetched with the
 * two-argument server.hallTest(token, id). Like the list screen, it builds its own Retrofit
 * instance with a fixed base URL and Gson, and sets up the RecyclerView only after a successful
 * response. It keeps the list in mData so tap positions index into it. Tapping a row opens
 * KaoShiSuiTangCeShiActivity with that row's course code, but only when its test score is below
 * 60.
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
import com.solvonix.ftqc.adapter.SuiTangCeShiDetailsAdapter;
import com.solvonix.ftqc.bean.SuiTangCeShiDetailsBean;
import com.solvonix.ftqc.divider.DividerItemDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuiTangCeShiDetailsActivity extends BaseActivity {
    private static final String TAG = "SuiTangCeShiDetailsActivity";
    /**
     * Assigned only after a successful response and indexed by tap position in initAdapterEvent.
     */
    private List<SuiTangCeShiDetailsBean.Data> mData;
    private ImageView back;

    private TextView title;
    private RecyclerView recyclerView;
    private SuiTangCeShiDetailsAdapter adapter;
    /**
     * Read in onCreate before loadData, which sends it along with the token.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suitang_ceshi_details);
        // Supplied by runAction; getStringExtra returns null if the screen was started without it.
        id = getIntent().getStringExtra("id");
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
        Call<SuiTangCeShiDetailsBean> call = server.hallTest(Global.getToken(), id);
        call.enqueue(new Callback<SuiTangCeShiDetailsBean>() {
            @Override
            public void onResponse(Call<SuiTangCeShiDetailsBean> call, Response<SuiTangCeShiDetailsBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An empty list here still gets an adapter, but no empty-view call is made.
                if ("0".equals(response.body().getCode())) {
                    mData = response.body().getData();
                    adapter = new SuiTangCeShiDetailsAdapter(SuiTangCeShiDetailsActivity.this, response.body().getData());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuiTangCeShiDetailsActivity.this));
                    recyclerView.addItemDecoration(new DividerItemDecoration(SuiTangCeShiDetailsActivity.this, LinearLayoutManager.VERTICAL));
                    // Called after adapter is set, because it registers the click listener on it.
                    initAdapterEvent();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<SuiTangCeShiDetailsBean> call, Throwable t) {

            }
        });
    }

    private void initAdapterEvent() {
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SuiTangCeShiDetailsBean.Data data = mData.get(position);
                // Threshold example: a score of 59 opens the test screen with the course code,
                // while 60 or above does nothing on tap.
                if(data.getTestScore() < 60){
                    KaoShiSuiTangCeShiActivity.runAction(SuiTangCeShiDetailsActivity.this,data.getCourseCode());
                }
            }
        });
    }

    /**
     * 随堂测试详情
     */
    public static void runAction(Context context, String id) {
        Intent intent = new Intent(context, SuiTangCeShiDetailsActivity.class);
        // The key must match the one onCreate reads.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
