/*
 * Runs a quiz for one course, which arrives as an intent extra. The question list is fetched once,
 * and the screen shows one question at a time with four option rows. Taps on the options are
 * recorded per question in answerMap and shown as option highlights. The previous and next buttons
 * swap the shown question and replay its saved picks. On submit, every recorded answer is scored
 * on the device, and only the total is sent to the server; the screen closes when the server
 * accepts it.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.KaoShiSuiTangCeShiBean;
import com.solvonix.ftqc.entity.HallTest;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KaoShiSuiTangCeShiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "KaoShiSuiTangCeShiActivity";
    private TextView title;
    private ImageView back;
    private TextView save;
    private TextView nextQuestion;
    private TextView lastQuestion;
    private TextView submit;
    private TextView question;
    private LinearLayout llA;
    private LinearLayout llB;
    private LinearLayout llC;
    private LinearLayout llD;
    private TextView optionALabel;
    private TextView optionAText;
    private TextView optionBLabel;
    private TextView optionBText;
    private TextView optionCLabel;
    private TextView optionCText;
    private TextView optionDLabel;
    private TextView optionDText;
    /**
     * Course whose questions are fetched and under which the score is submitted; read from the
     * "courseCode" extra that runAction puts in.
     */
    private String courseCode;
    /** 记录数据集合 */
    private List<KaoShiSuiTangCeShiBean.Data> mData;
    /* 记录当前问题的position */
    private int currentQuestionPosition = 1;// 默认第一题
    /* 记录答题记录 */
    private Map<String, List<String>> answerMap = new HashMap<>();

    /**
     * initView must run before loadData, since the network callback writes into the views it looks
     * up. Listeners are attached last, and any tap before the questions arrive is dropped by the
     * null check in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoshi_suitang_ceshi);
        courseCode = getIntent().getStringExtra("courseCode");
        initView();
        loadData();
        initEvent();
    }

    /**
     * The option rows and the buttons all share this activity's onClick, which dispatches on view
     * id.
     */
    private void initEvent() {
        save.setOnClickListener(this);
        lastQuestion.setOnClickListener(this);
        nextQuestion.setOnClickListener(this);
        submit.setOnClickListener(this);
        llA.setOnClickListener(this);
        llB.setOnClickListener(this);
        llC.setOnClickListener(this);
        llD.setOnClickListener(this);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.id_title);
        back = (ImageView) findViewById(R.id.id_iv_left);
        save = (TextView) findViewById(R.id.id_save);
        save.setTextColor(getResources().getColor(R.color.blue2));
        lastQuestion = (TextView) findViewById(R.id.id_last_question);
        nextQuestion = (TextView) findViewById(R.id.id_next_question);
        submit = (TextView) findViewById(R.id.id_submit);
        question = (TextView) findViewById(R.id.id_question);
        llA = (LinearLayout) findViewById(R.id.id_ll_a);
        llB = (LinearLayout) findViewById(R.id.id_ll_b);
        llC = (LinearLayout) findViewById(R.id.id_ll_c);
        llD = (LinearLayout) findViewById(R.id.id_ll_d);

        optionALabel = (TextView) findViewById(R.id.id_tv_a1);
        optionAText = (TextView) findViewById(R.id.id_tv_a2);

        optionBLabel = (TextView) findViewById(R.id.id_tv_b1);
        optionBText = (TextView) findViewById(R.id.id_tv_b2);

        optionCLabel = (TextView) findViewById(R.id.id_tv_c1);
        optionCText = (TextView) findViewById(R.id.id_tv_c2);

        optionDLabel = (TextView) findViewById(R.id.id_tv_d1);
        optionDText = (TextView) findViewById(R.id.id_tv_d2);

        // Leaving this way discards answerMap with the activity; nothing is sent.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // Builds a Retrofit client here with Gson conversion, separate from the shared
        // RetrofitUtil client that submit uses.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://app.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        final ServerInterface server = retrofit.create(ServerInterface.class);
        final Call<KaoShiSuiTangCeShiBean> call = server.hallTestKaoShi(Global.getToken(), courseCode);
        call.enqueue(new Callback<KaoShiSuiTangCeShiBean>() {
            @Override
            public void onResponse(Call<KaoShiSuiTangCeShiBean> call,
                                   Response<KaoShiSuiTangCeShiBean> response) {
                // A response without a body, such as an HTTP error status, is routed to onFailure,
                // which does nothing here; mData stays null, so the screen keeps ignoring taps.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means success; any other code shows the server's message and leaves
                // mData unset.
                if ("0".equals(response.body().getCode())) {
                    mData = response.body().getData();
                    // With a single question there is nothing to advance to, so the next button
                    // starts in the blue2 color that nextQuestion otherwise applies on reaching
                    // the last question.
                    if (mData.size() == 1) {
                        nextQuestion.setTextColor(getResources().getColor(R.color.blue2));
                    }
                    // The option rows are made visible only when at least one question exists.
                    if (mData.size() > 0) {
                        llA.setVisibility(View.VISIBLE);
                        llB.setVisibility(View.VISIBLE);
                        llC.setVisibility(View.VISIBLE);
                        llD.setVisibility(View.VISIBLE);

                        initQuestionView();
                    }
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<KaoShiSuiTangCeShiBean> call, Throwable t) {
            }
        });
    }

    /**
     * Entry point for other screens; the course code travels as the "courseCode" extra read in
     * onCreate.
     */
    public static void runAction(Context context, String courseCode) {
        Intent intent = new Intent(context, KaoShiSuiTangCeShiActivity.class);
        intent.putExtra("courseCode", courseCode);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Nothing can be chosen or sent before the questions have come.
        if (mData == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_last_question:
                lastQuestion();
                break;
            case R.id.id_next_question:
                nextQuestion();
                break;
            case R.id.id_submit:
                submit();
                break;
            case R.id.id_ll_a:
                select('A');
                break;
            case R.id.id_ll_b:
                select('B');
                break;
            case R.id.id_ll_c:
                select('C');
                break;
            case R.id.id_ll_d:
                select('D');
                break;
        }
    }

    /**
     * currentQuestionPosition is 1-based, so it may advance only while it is below the list size.
     * Highlights are cleared before the move so that initQuestionView paints only the new
     * question's saved picks. Leaving question 1 turns the previous button white, and reaching the
     * last question turns next blue2.
     */
    private void nextQuestion() {
        if (currentQuestionPosition < mData.size()) {
            reset();
            if (currentQuestionPosition == 1) {
                lastQuestion.setTextColor(getResources().getColor(R.color.white));
            }
            currentQuestionPosition++;
            initQuestionView();
            if (currentQuestionPosition == mData.size()) {
                nextQuestion.setTextColor(getResources().getColor(R.color.blue2));
            }
        }
    }

    /**
     * Mirror of nextQuestion. Leaving the last question turns next white again, and arriving at
     * question 1 turns the previous button blue2.
     */
    private void lastQuestion() {
        if (currentQuestionPosition > 1) {
            reset();
            if (currentQuestionPosition == mData.size()) {
                nextQuestion.setTextColor(getResources().getColor(R.color.white));
            }
            currentQuestionPosition--;
            initQuestionView();
            if (currentQuestionPosition == 1) {
                lastQuestion.setTextColor(getResources().getColor(R.color.blue2));
            }
        }
    }

    /**
     * Shows the question at currentQuestionPosition using the zero-based list index; position 3
     * reads mData.get(2) and the saved picks under key "2". Saved letters are painted over the
     * current option styling, so callers switching questions must call reset first.
     */
    private void initQuestionView() {
        // For the third of ten questions the title reads "第3题，共10题".
        title.setText("第" + currentQuestionPosition + "题，共" + mData.size() + "题");
        if (mData.size() > 0) {
            KaoShiSuiTangCeShiBean.Data data = mData.get(currentQuestionPosition - 1);
            question.setText(data.getQusetionStr());
            optionAText.setText(data.getOptionsA());
            optionBText.setText(data.getOptionsB());
            optionCText.setText(data.getOptionsC());
            optionDText.setText(data.getOptionsD());
            List<String> list = answerMap.get(currentQuestionPosition - 1 + "");
            if (list != null && list.size() > 0) {
                for (String s : list) {
                    setSelect(s.charAt(0));
                }
            }
        }
    }

    /**
     * Toggles one option for the current question. Picks are stored in answerMap under the
     * zero-based question index as a string, each pick a one-letter string such as "A". Tapping a
     * chosen letter removes it and clears its highlight. When the question type is "1", every
     * highlight and recorded letter is cleared first, so one pick remains. Other types accumulate
     * picks: tapping A then C stores ["A","C"].
     */
    private void select(char select) {
        KaoShiSuiTangCeShiBean.Data data = mData.get(currentQuestionPosition - 1);
        List<String> list = answerMap.get(currentQuestionPosition - 1 + "");
        // The list for a question is created on its first tap and kept afterward, even if it is
        // emptied again.
        if (list == null) {
            list = new ArrayList<>();
            answerMap.put(currentQuestionPosition - 1 + "", list);
        }
        if (list.contains(select + "")) {//已经选中，取消选中
            list.remove(select + "");
            resetSelect(select);
        } else {
            //如果是单选，先清空，只保留当前一个
            if ("1".equals(data.getQuestionType())) {
                reset();
                list.clear();
            }
            list.add(select + "");
            setSelect(select);
        }
    }

    /**
     * Paints one option's circle and both of its texts blue; characters other than A to D change
     * nothing.
     */
    private void setSelect(char select) {
        switch (select) {
            case 'A':
                optionALabel.setBackgroundResource(R.drawable.circle_blue);
                optionALabel.setTextColor(getResources().getColor(R.color.blue));
                optionAText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 'B':
                optionBLabel.setBackgroundResource(R.drawable.circle_blue);
                optionBLabel.setTextColor(getResources().getColor(R.color.blue));
                optionBText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 'C':
                optionCLabel.setBackgroundResource(R.drawable.circle_blue);
                optionCLabel.setTextColor(getResources().getColor(R.color.blue));
                optionCText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 'D':
                optionDLabel.setBackgroundResource(R.drawable.circle_blue);
                optionDLabel.setTextColor(getResources().getColor(R.color.blue));
                optionDText.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    /**
     * Returns one option to the gray circle and dark text, the inverse of setSelect.
     */
    private void resetSelect(char select) {
        switch (select) {
            case 'A':
                optionALabel.setBackgroundResource(R.drawable.circle_gray);
                optionALabel.setTextColor(getResources().getColor(R.color.text_dark));
                optionAText.setTextColor(getResources().getColor(R.color.text_dark));
                break;
            case 'B':
                optionBLabel.setBackgroundResource(R.drawable.circle_gray);
                optionBLabel.setTextColor(getResources().getColor(R.color.text_dark));
                optionBText.setTextColor(getResources().getColor(R.color.text_dark));
                break;
            case 'C':
                optionCLabel.setBackgroundResource(R.drawable.circle_gray);
                optionCLabel.setTextColor(getResources().getColor(R.color.text_dark));
                optionCText.setTextColor(getResources().getColor(R.color.text_dark));
                break;
            case 'D':
                optionDLabel.setBackgroundResource(R.drawable.circle_gray);
                optionDLabel.setTextColor(getResources().getColor(R.color.text_dark));
                optionDText.setTextColor(getResources().getColor(R.color.text_dark));
                break;
        }
    }

    /**
     * Restores all four options to the unselected style; only the display changes, answerMap is
     * left as it is.
     */
    private void reset() {
        optionALabel.setBackgroundResource(R.drawable.circle_gray);
        optionALabel.setTextColor(getResources().getColor(R.color.text_dark));
        optionBLabel.setBackgroundResource(R.drawable.circle_gray);
        optionBLabel.setTextColor(getResources().getColor(R.color.text_dark));
        optionCLabel.setBackgroundResource(R.drawable.circle_gray);
        optionCLabel.setTextColor(getResources().getColor(R.color.text_dark));
        optionDLabel.setBackgroundResource(R.drawable.circle_gray);
        optionDLabel.setTextColor(getResources().getColor(R.color.text_dark));
        optionAText.setTextColor(getResources().getColor(R.color.text_dark));
        optionBText.setTextColor(getResources().getColor(R.color.text_dark));
        optionCText.setTextColor(getResources().getColor(R.color.text_dark));
        optionDText.setTextColor(getResources().getColor(R.color.text_dark));
    }

    /**
     * Only the total computed by getScore is sent, as a string, with the course code. On code "0"
     * a success toast shows and the screen closes. Other codes show the server's message and keep
     * the screen open. A missing body or a network error shows the failure toast.
     */
    private void submit() {
        int score = getScore();
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<BaseBean> call = server.hallTest(Global.getToken(), new HallTest(courseCode, score + ""));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("提交成功");
                    finish();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                MyApplication.showToast("提交失败");
            }
        });
    }

    /**
     * A question earns its full point value only when its picks match the comma-separated answer
     * in count and in membership, in any order; unanswered questions add nothing. For an answer of
     * "A,C", picks ["C","A"] pass both checks and add the points, while picks ["A"] fail the size
     * check.
     */
    private int getScore() {
        int result = 0;
        for (int i = 0; i < mData.size(); i++) {
            List<String> list = answerMap.get(i + "");
            if (list == null || list.size() == 0) {
                continue;
            }
            KaoShiSuiTangCeShiBean.Data data = mData.get(i);
            String[] split = data.getAnwser().split(",");
            // Too few or too many picks means no credit, regardless of which letters were chosen.
            if (split.length != list.size()) {
                continue;
            }
            int size = list.size();
            // Walks the expected letters. The first one not picked stops the loop, and the points
            // are added only when the last index is reached.
            for (int j = 0; j < size; j++) {
                if (!list.contains(split[j])) {
                    break;
                }
                if (j == size - 1) {
                    result += data.getPoint();
                }
            }
        }
        return result;
    }

}
