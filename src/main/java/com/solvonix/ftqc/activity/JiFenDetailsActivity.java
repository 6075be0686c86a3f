/*
 * Shows the user's points details in a list loaded once from the server. onCreate binds the title,
 * back button and ListView, then loadData sends the request with the stored token. The rows are
 * set from the callback, so the list stays empty until the response arrives. Unlike the file
 * library screen, rows have no click handler.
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
import com.solvonix.ftqc.adapter.JiFenDetailsAdapter;
import com.solvonix.ftqc.bean.JiFenDetailsBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 积分明细
 */
public class JiFenDetailsActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("积分明细");
        back = (ImageView) findViewById(R.id.id_iv_left);
        lv = (ListView) findViewById(R.id.id_lv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<JiFenDetailsBean> call = server.integralDetail(Global.getToken());
        call.enqueue(new Callback<JiFenDetailsBean>() {
            @Override
            public void onResponse(Call<JiFenDetailsBean> call, Response<JiFenDetailsBean> response) {
                // Retrofit gives a null body for a non-2xx status or an empty body, and that case
                // is routed to onFailure as an HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On code "0" the data list goes straight into a new JiFenDetailsAdapter without
                // being kept in a field. Any other code shows codeMsg as a toast and no rows.
                if ("0".equals(response.body().getCode())) {
                    lv.setAdapter(new JiFenDetailsAdapter(response.body().getData()));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<JiFenDetailsBean> call, Throwable t) {
            }
        });
    }

    /**
     * Starts this screen from any Context. No extras are needed because the request uses only the
     * stored token.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, JiFenDetailsActivity.class);
        context.startActivity(intent);
    }
}
