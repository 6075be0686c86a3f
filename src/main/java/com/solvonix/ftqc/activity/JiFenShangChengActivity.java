/*
 * Shows the user's points balance and a two-column grid of gifts loaded from the server with the
 * stored token. Tapping the balance opens the points-detail screen, and tapping a gift opens that
 * gift's detail screen. Views are bound first and then the request is sent. The adapter and its
 * item listener are created only when a response with code "0" arrives, so gift taps are wired
 * only after the grid has been filled.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.JiFenShangChengAdapter;
import com.solvonix.ftqc.adapter.OnItemClickListener;
import com.solvonix.ftqc.bean.JiFenShangChengBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class JiFenShangChengActivity extends BaseActivity {
    private ImageView back;
    private RecyclerView recyclerView;
    private TextView jifen;
    /**
     * Payload of the last successful response; the item click reads gifts from it by position, so
     * it must be the same object whose gift list was handed to the adapter.
     */
    private JiFenShangChengBean.Data data;
    private JiFenShangChengAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_shangcheng);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JiFenDetailsActivity.runAction(JiFenShangChengActivity.this);
            }
        });
    }

    private void initData() {
        ServerInterface serverInterface = RetrofitUtil.getServerInteface();
        // The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, which is why the views can be touched directly inside them.
        Call<JiFenShangChengBean> call = serverInterface.integral(Global.getToken());
        call.enqueue(new Callback<JiFenShangChengBean>() {
            @Override
            public void onResponse(Call<JiFenShangChengBean> call, Response<JiFenShangChengBean> response) {
                // A response without a body, for example a non-2xx status, is wrapped in an
                // HttpException and passed to onFailure so it takes the same path as a network
                // error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code "0" counts as success; any other code shows the server's message as a
                // toast and leaves the grid without an adapter.
                if("0".equals(response.body().getCode())) {
                    data = response.body().getData();
                    jifen.setText("您的积分:" +response.body().getData().getEffectivePoint()+",点击查看积分明细");
                    adapter = new JiFenShangChengAdapter(JiFenShangChengActivity.this, data.getGift());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(JiFenShangChengActivity.this, 2));
                    // The listener can only be attached here because the adapter does not exist
                    // before a successful response.
                    initRecyclerViewEvent();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<JiFenShangChengBean> call, Throwable t) {

            }
        });
    }
    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText("积分商城");
        recyclerView = (RecyclerView) findViewById(R.id.id_rv);
        jifen = (TextView) findViewById(R.id.id_jifen);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts this screen from any Context; no extras are needed because the data is fetched with
     * the global token.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, JiFenShangChengActivity.class);
        context.startActivity(intent);
    }
    private void initRecyclerViewEvent() {
        adapter.setListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same gift list that was given to the adapter, so the
                // tapped cell and the gift passed on match.
                JiFenShangChengBean.Gift gift = data.getGift().get(position);
                ShangPinDetailsActivity.runAction(JiFenShangChengActivity.this, gift);
            }
        });
    }
}
