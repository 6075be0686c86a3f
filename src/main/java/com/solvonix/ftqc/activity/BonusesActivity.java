/*
 * Shows the user's small-change balance and a list of bonus items, loaded once when the screen
 * opens. loadData enqueues the bonuses/mine request with the session token, and the callback fills
 * the balance text and the list adapter from the returned data.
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
import com.solvonix.ftqc.adapter.BonusesAdapter;
import com.solvonix.ftqc.bean.BonusesBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 零钱: 红包所得和零钱总额
 */
public class BonusesActivity extends BaseActivity {
    private ImageView back;
    private TextView cash;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuses);
        // Views must be bound before loadData, because the callback writes into cash and lv.
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("零钱");
        back = (ImageView) findViewById(R.id.id_iv_left);
        cash = (TextView) findViewById(R.id.id_cash);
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
        Call<BonusesBean> call = server.bonuses(Global.getToken());
        call.enqueue(new Callback<BonusesBean>() {
            @Override
            public void onResponse(Call<BonusesBean> call, Response<BonusesBean> response) {
                // A response without a parsed body, such as one with an HTTP error status, is
                // passed to onFailure wrapped in an HttpException; that handler has an empty body,
                // so nothing is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" marks success; any other code shows the server's message as a toast and
                // leaves the screen unchanged.
                if ("0".equals(response.body().getCode())) {
                    // For a cash value of 12.5 the label reads 零钱: 12.5元.
                    cash.setText("零钱: " + response.body().getData().getCash() + "元");
                    lv.setAdapter(new BonusesAdapter(response.body().getData().getItems()));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BonusesBean> call, Throwable t) {
            }
        });
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, BonusesActivity.class);
        context.startActivity(intent);
    }
}
