/*
 * Detail screen for one Gift passed in as a serializable extra. It shows the gift's name, point
 * cost, detail text and first image, prefills the recipient, phone and address fields from the
 * member data cached in Global, and sends them with server.integral when the duihuan view is
 * tapped. runAction attaches the Gift, and onCreate reads it before initData, which depends on it.
 * The prefilled fields stay editable, so the request carries whatever the user leaves in them.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.JiFenShangChengBean.Gift;
import com.solvonix.ftqc.entity.Integral;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShangPinDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView back, imageView;
    private TextView detail, duihuan, name, jifen;
    /**
     * Set from the "gift" extra in onCreate; runAction is what puts it there.
     */
    private Gift gift;
    private EditText shouHuoRen, phone, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpin_details);
        // Must come before initData, which reads the gift's fields.
        gift = (Gift) getIntent().getSerializableExtra("gift");
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        name.setText(gift.getGiftName());
        // Html.fromHtml renders the point value in the given font color; for example, a point of
        // 500 shows the fixed text with 500 highlighted.
        jifen.setText(Html.fromHtml("兑换需要<font color='#fb8849'>" + gift.getPoint() + "</font>分"));
        detail.setText(gift.getDetail());
        // Prefilled from the member data cached in Global, which SetActivity updates after a
        // successful contact change.
        shouHuoRen.setText(Global.getData().getName());
        phone.setText(Global.getData().getMobilePhone());
        address.setText(Global.getData().getAddress());
        GlideUtils.loadUrl(gift.getFirstImg(), imageView);
    }

    private void initEvent() {
        duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duiHuan();
            }
        });
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText("积分商城");
        recyclerView = (RecyclerView) findViewById(R.id.id_rv);
        imageView = (ImageView) findViewById(R.id.id_image);
        jifen = (TextView) findViewById(R.id.id_jifen);
        name = (TextView) findViewById(R.id.id_name);
        detail = (TextView) findViewById(R.id.id_detail);
        duihuan = (TextView) findViewById(R.id.id_duihuan);
        shouHuoRen = (EditText) findViewById(R.id.id_et_shouhuo_ren);
        phone = (EditText) findViewById(R.id.id_et_phone);
        address = (EditText) findViewById(R.id.id_et_address);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callers must pass the Gift here, since onCreate reads it without a fallback.
     */
    public static void runAction(Context context, Gift gift) {
        Intent intent = new Intent(context, ShangPinDetailsActivity.class);
        intent.putExtra("gift", gift);
        context.startActivity(intent);
    }

    private void duiHuan() {
        String person = shouHuoRen.getEditableText().toString().trim();
        String addressText = address.getEditableText().toString().trim();
        String phoneText = phone.getEditableText().toString().trim();
        // Checks run in the order recipient, address, phone, and only the first empty field is
        // reported; with all three empty, only the recipient message appears.
        if (TextUtils.isEmpty(person)) {
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(addressText)) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phoneText)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ServerInterface server = RetrofitUtil.getServerInteface();
            // The gift id is turned into a String by concatenating it with an empty string; the
            // other three values are the trimmed field contents.
            Call<BaseBean> call = server.integral(Global.getToken(), new Integral("" + gift.getId(), person, phoneText, addressText));
            call.enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Code "0" closes the screen; any other code shows the server message and
                    // keeps the form for another try.
                    if ("0".equals(response.body().getCode())) {
                        MyApplication.showToast("商品兑换成功");
                        finish();
                    } else {
                        MyApplication.showToast(response.body().getCodeMsg());
                    }

                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {

                }
            });
        }
    }
}
