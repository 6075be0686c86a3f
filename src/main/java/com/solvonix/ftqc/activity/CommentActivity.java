/*
 * Lets the user type an answer to a question or a reply to a comment, then posts it with the
 * question/comment call. The launcher passes the target id and a type through the Intent. The type
 * picks the title and is also sent inside the Comment body, and a successful reply closes the
 * screen.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.entity.Comment;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 回答问题(type 1)或回复评论(type 2)
 */
public class CommentActivity extends BaseActivity {
    private ImageView back;
    private EditText etContent;
    private TextView submit;
    private String id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        id = getIntent().getStringExtra("id");
        // A missing type extra defaults to 1, the answer form.
        type = getIntent().getIntExtra("type", 1);
        initView();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText(type == 1 ? "回答" : "回复");
        back = (ImageView) findViewById(R.id.id_iv_left);
        etContent = (EditText) findViewById(R.id.id_content);
        submit = (TextView) findViewById(R.id.id_tv_right);
        submit.setVisibility(View.VISIBLE);
        submit.setText("提交");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Input made only of whitespace trims to empty and is stopped here with a toast, before
        // any request is made.
        String content = etContent.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyApplication.showToast("内容不能为空");
            return;
        }
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The token is read from Global at send time, and the Comment receives id, content and
        // type in that argument order.
        Call<BaseBean> call = server.comment(Global.getToken(), new Comment(id, content, type));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A response with no parsed body goes to onFailure, whose empty body leaves the
                // screen open with no message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On code "0" the toast is shown before finish, so it stays visible after the
                // screen closes.
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("提交成功");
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

    /**
     * Entry point that packs the two extras under the keys that onCreate reads back.
     */
    public static void runAction(Context context, String id, int type) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
