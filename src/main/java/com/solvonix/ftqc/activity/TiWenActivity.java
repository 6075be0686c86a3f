/*
 * Lets the user post a question with a title, a body and an optional reward score. The four score
 * buttons call setScore, which keeps the score field and the button highlighting in step. The
 * right-hand title button calls submit, which checks both texts and sends an asynchronous request
 * with the token, title, content and current score. A response with code "0" closes the screen,
 * any other code shows the server's message, and the left text closes the screen without sending.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.entity.TiWen;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TiWenActivity extends BaseActivity implements View.OnClickListener {

    private EditText tiwen;
    private EditText etTitle;
    private TextView score1;
    private TextView score2;
    private TextView score3;
    private TextView score4;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Reward values by button position 0 to 3. They must stay distinct, because setScore finds the
     * already selected button by comparing score with the entry.
     */
    private int[] SCORE = {5, 10, 15, 50};
    /**
     * The chosen reward, 0 when no button is selected; submit sends this value as it is.
     */
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiwen);
        initView();
        initEvent();
    }

    /**
     * Only the score buttons and the publish button go through this activity's onClick. The left
     * text gets its own listener in initView.
     */
    private void initEvent() {
        score1.setOnClickListener(this);
        score2.setOnClickListener(this);
        score3.setOnClickListener(this);
        score4.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void initView() {
        // The title bar's left icon is hidden because the left text view acts as the cancel action
        // instead.
        findViewById(R.id.id_iv_left).setVisibility(View.GONE);
        tiwen = (EditText) findViewById(R.id.id_tiwen);
        etTitle = (EditText) findViewById(R.id.id_tiwen_title);
        score1 = (TextView) findViewById(R.id.id_score1);
        score2 = (TextView) findViewById(R.id.id_score2);
        score3 = (TextView) findViewById(R.id.id_score3);
        score4 = (TextView) findViewById(R.id.id_score4);

        tvRight = (TextView) findViewById(R.id.id_tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发布");

        tvLeft = (TextView) findViewById(R.id.id_tv_left);
        tvLeft.setTextColor(getResources().getColor(R.color.text_dark));
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiWenActivity.this.finish();
            }
        });

    }

    private void submit() {
        // Both fields are trimmed before the emptiness checks, so input made only of spaces counts
        // as empty and nothing is sent.
        String content = tiwen.getEditableText().toString().trim();
        String title = etTitle.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "提问不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "提问不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ServerInterface server = RetrofitUtil.getServerInteface();
            // The request is built only after both checks pass; score is 0 here when no reward
            // button is selected.
            Call<BaseBean> call = server.tiwen(Global.getToken(), new TiWen(title, content, score));
            call.enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    // A response without a body, as Retrofit gives for a non-2xx status, is passed
                    // to onFailure wrapped in an HttpException instead of being read.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Code "0" means success: a toast shows and the screen finishes. Otherwise the
                    // server's message is shown and the typed text stays.
                    if ("0".equals(response.body().getCode())) {
                        MyApplication.showToast("提问成功");
                        TiWenActivity.this.finish();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_score1:
                setScore(0);
                break;

            case R.id.id_score2:
                setScore(1);
                break;

            case R.id.id_score3:
                setScore(2);
                break;

            case R.id.id_score4:
                setScore(3);
                break;

            case R.id.id_tv_right:
                submit();
                break;
        }
    }

    /**
     * Toggles the reward. Example: with score 0, tapping score2 sets score to 10, grays all four
     * and paints score2 blue. Tapping score2 again finds 10 equal to SCORE[1], so it sets score to
     * 0 and grays only score2. At most one button is blue, and score equals its value or 0.
     */
    private void setScore(int position) {
        if (score == SCORE[position]) {
            score = 0;
            reset(position);
        } else {
            score = SCORE[position];
            // All four buttons are grayed before the chosen one is painted, so the old highlight
            // is cleared without tracking which button it was.
            reset();
            switch (position) {
                case 0:
                    score1.setBackgroundResource(R.drawable.circle_solid_blue);
                    score1.setTextColor(getResources().getColor(R.color.white));
                    break;

                case 1:
                    score2.setBackgroundResource(R.drawable.circle_solid_blue);
                    score2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    score3.setBackgroundResource(R.drawable.circle_solid_blue);
                    score3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    score4.setBackgroundResource(R.drawable.circle_solid_blue);
                    score4.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * Grays only the button at the given position; a position outside 0 to 3 changes nothing.
     */
    private void reset(int position) {
        switch (position) {
            case 0:
                score1.setBackgroundResource(R.drawable.circle_gray);
                score1.setTextColor(getResources().getColor(R.color.text_dark));
                break;

            case 1:
                score2.setBackgroundResource(R.drawable.circle_gray);
                score2.setTextColor(getResources().getColor(R.color.text_dark));
                break;
            case 2:
                score3.setBackgroundResource(R.drawable.circle_gray);
                score3.setTextColor(getResources().getColor(R.color.text_dark));
                break;
            case 3:
                score4.setBackgroundResource(R.drawable.circle_gray);
                score4.setTextColor(getResources().getColor(R.color.text_dark));
                break;
        }
    }

    private void reset() {
        score1.setBackgroundResource(R.drawable.circle_gray);
        score1.setTextColor(getResources().getColor(R.color.text_dark));

        score2.setBackgroundResource(R.drawable.circle_gray);
        score2.setTextColor(getResources().getColor(R.color.text_dark));

        score3.setBackgroundResource(R.drawable.circle_gray);
        score3.setTextColor(getResources().getColor(R.color.text_dark));

        score4.setBackgroundResource(R.drawable.circle_gray);
        score4.setTextColor(getResources().getColor(R.color.text_dark));
    }

    /**
     * Opens the question screen from any Context with no extras, so score starts at 0.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, TiWenActivity.class);
        context.startActivity(intent);
    }

}
