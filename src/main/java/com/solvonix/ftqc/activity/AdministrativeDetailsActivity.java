/*
 * Shows one approval item and lets the user approve or reject it with an optional remark.
 * runAction puts the item and its type number into the intent, and onCreate reads them back before
 * initView and initData fill in the address, content, submit time and type label. Tapping either
 * button sends the decision asynchronously, and the screen closes when the server answers with
 * code "0".
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.entity.Administrative;
import com.solvonix.ftqc.utils.RetrofitUtil;

import io.vov.vitamio.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AdministrativeDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tongguo, butongguo;
    private TextView address;
    private TextView content;
    private TextView type;
    private TextView time;
    private EditText yijian;
    /**
     * Set in onCreate from the "item" extra, and used without a null check by initData and submit.
     * Starting this screen without runAction would leave it null.
     */
    private AdministrativeBean.Items item;
    /**
     * This is 1, 2 or 3 as passed by AdministrativeActivity. It defaults to 0 when the extra is
     * absent.
     */
    private int approvalType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative_details);
        item = (AdministrativeBean.Items) getIntent().getSerializableExtra("item");
        approvalType = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        tongguo.setOnClickListener(this);
        butongguo.setOnClickListener(this);
    }

    private void initData() {
        String addressText = "";
        // When both region and short name are present they are joined with "----", so region "A"
        // and name "B" give "A----B". If only one is present it is used alone, and if neither is,
        // the address is empty.
        if (!TextUtils.isEmpty(item.getRegionName()) && !TextUtils.isEmpty(item.getSimpleName())) {
            addressText = item.getRegionName() + "----" + item.getSimpleName();
        } else if (!TextUtils.isEmpty(item.getRegionName()) && TextUtils.isEmpty(item.getSimpleName())) {
            addressText = item.getRegionName();
        } else if (TextUtils.isEmpty(item.getRegionName()) && !TextUtils.isEmpty(item.getSimpleName())) {
            addressText = item.getSimpleName();
        }
        address.setText(addressText);
        content.setText(item.getAuditType());
        // Html.fromHtml renders the value inside a font tag, so it shows in a different colour
        // from its prefix.
        time.setText(Html.fromHtml("提交时间: " + "<font color='#fb8849'>" + item.getSubmitDate() + "</font>"));
        // Types 1, 2 and 3 match the list the item was opened from. Any other value, including the
        // default 0, leaves the type field as the layout defines it.
        switch (approvalType) {
            case 1:
                type.setText(Html.fromHtml("审批类型: " + "<font color='#fb8849'>个人信息审批</font>"));
                break;
            case 2:
                type.setText(Html.fromHtml("审批类型: " + "<font color='#fb8849'>离职审批</font>"));
                break;
            case 3:
                type.setText(Html.fromHtml("审批类型: " + "<font color='#fb8849'>组织架构审批</font>"));
                break;

        }
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText("审批详情");
        address = (TextView) findViewById(R.id.id_address);
        content = (TextView) findViewById(R.id.id_content);
        type = (TextView) findViewById(R.id.id_type);
        time = (TextView) findViewById(R.id.id_time);
        tongguo = (TextView) findViewById(R.id.id_tongguo);
        butongguo = (TextView) findViewById(R.id.id_butongguo);
        yijian = (EditText) findViewById(R.id.id_yijian);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void runAction(Context context, AdministrativeBean.Items item, int type) {
        Intent intent = new Intent(context, AdministrativeDetailsActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The request is only enqueued, so the tapped button is restyled at once, before the
        // server replies. Both buttons can be tapped, and each tap sends its own request.
        switch (v.getId()) {
            case R.id.id_tongguo:
                submit(true);//通过
                tongguo.setTextColor(getResources().getColor(R.color.white));
                tongguo.setBackgroundResource(R.drawable.rectangle_blue);
                break;
            case R.id.id_butongguo:
                submit(false);// 不通过
                butongguo.setTextColor(getResources().getColor(R.color.white));
                butongguo.setBackgroundResource(R.drawable.rectangle_blue);
                break;
        }
    }

    /**
     * 审批
     *
     * @param pass 是否通过
     */
    private void submit(boolean pass) {
        // The remark is trimmed, so a blank field is sent as an empty string.
        String remark = yijian.getEditableText().toString().trim();
        ServerInterface server = RetrofitUtil.getServerInteface();
        // approvalType is sent with the decision and must match the type the item was listed under.
        Call<BaseBean> call = server.administrative(Global.getToken(), new Administrative(item.getId(), pass, remark, approvalType));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Success closes the screen. Any other code keeps the screen open with the
                // server's message, so the user can try again.
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("审批成功");
                    finish();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // Network errors and missing bodies are only logged. The screen stays open and the
                // user sees nothing.
                Log.i(t.toString());
            }
        });
    }
}
