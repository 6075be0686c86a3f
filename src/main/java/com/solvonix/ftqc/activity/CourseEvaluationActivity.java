/*
 * Collects a star rating from 0 to 5 and a text review for a course or a teacher, chosen by type,
 * and posts them with learningEvaluation. Five star images act as a rating bar: tapping one sets
 * star and redraws all five. submit then sends type, id, content and star as a LearningEvaluation,
 * and a successful reply shows a toast and closes the screen.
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
import com.solvonix.ftqc.entity.LearningEvaluation;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 评价课程(type 0)或教师(type 1): 星级和文字
 */
public class CourseEvaluationActivity extends BaseActivity {
    private ImageView back;
    private ImageView[] xings = new ImageView[5];
    private EditText etContent;
    private TextView submit;
    private String id;
    private int type;
    /**
     * Stays 0 until a star is tapped; submit sends whatever value it holds, "0" included.
     */
    private int star = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluation);
        id = getIntent().getStringExtra("id");
        // type defaults to 0, the course form; 1 or any other value shows the teacher title.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText(type == 0 ? R.string.kecheng_pingjia : R.string.jiaoshi_pingjia);
        back = (ImageView) findViewById(R.id.id_iv_left);
        xings[0] = (ImageView) findViewById(R.id.id_xing1);
        xings[1] = (ImageView) findViewById(R.id.id_xing2);
        xings[2] = (ImageView) findViewById(R.id.id_xing3);
        xings[3] = (ImageView) findViewById(R.id.id_xing4);
        xings[4] = (ImageView) findViewById(R.id.id_xing5);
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
        for (int i = 0; i < xings.length; i++) {
            // A final copy is made for each pass, since the listener cannot capture the changing
            // i; star image i maps to rating i+1.
            final int count = i + 1;
            xings[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                }
            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void setStar(int count) {
        star = count;
        for (int i = 0; i < xings.length; i++) {
            // Example: count 3 fills indices 0, 1 and 2 with xing2 and leaves 3 and 4 as xing1, so
            // picking a lower star also clears the higher ones.
            xings[i].setImageResource(i < count ? R.drawable.xing2 : R.drawable.xing1);
        }
    }

    private void submit() {
        String content = etContent.getEditableText().toString().trim();
        // Only the text is required; input made only of whitespace trims to empty and is rejected
        // here.
        if (TextUtils.isEmpty(content)) {
            MyApplication.showToast("评价内容不能为空");
            return;
        }
        ServerInterface server = RetrofitUtil.getServerInteface();
        // type and star become strings by concatenation, so type 1 and star 4 become "1" and "4";
        // they are passed with id and content in the constructor's order.
        Call<BaseBean> call = server.learningEvaluation(Global.getToken(), new LearningEvaluation(type + "", id, content, star + ""));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A response with no parsed body goes to onFailure, whose empty body shows
                // nothing.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("评价成功");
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

    public static void runAction(Context context, String id, int type) {
        Intent intent = new Intent(context, CourseEvaluationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
