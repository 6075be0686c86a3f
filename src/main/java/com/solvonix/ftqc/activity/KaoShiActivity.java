/*
 * Runs a timed online exam: it fetches the paper for the exam id passed in the intent, shows one
 * question at a time with its options in a list, records the chosen option letters per question,
 * and posts them back. Question navigation, option toggling and saving all work on mData, the
 * 1-based currentQuestionPosition and subjectedList, which holds one answer record per question id
 * and is sent whole with every save or submit. Once the paper arrives, a Timer ticks each second
 * through the Handler to count elapsed seconds on the main thread. It submits automatically when
 * the exam length is reached. Answers are stored as uppercase letters joined by "¡".
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.KaoShiAdapter;
import com.solvonix.ftqc.adapter.OnItemClickListener;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.KaoShiBean;
import com.solvonix.ftqc.divider.DividerItemDecoration;
import com.solvonix.ftqc.entity.OnlineTest;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KaoShiActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private KaoShiBean.Data mData;
    private TextView save, lastQuestion, nextQuestion, submit, title, question, time;
    private ImageView back;
    /**
     * 1-based index of the question on screen, kept between 1 and mData.getCount() by nextQuestion
     * and lastQuestion.
     */
    private int currentQuestionPosition = 1;
    private KaoShiAdapter adapter;
    public static final String TYPE = "type";
    private static final String EXAMID = "examId";
    /**
     * Answer records sent with every save or submit; getSubjectedByQid appends a new record here
     * for any question that has none yet.
     */
    private List<KaoShiBean.Subjected> subjectedList;
    private Timer timer;
    /**
     * Elapsed seconds, seeded from the server's used minutes, incremented once per tick and sent
     * as the time used.
     */
    private int second;
    /**
     * Exam length in seconds; when second reaches it, the paper is submitted automatically.
     */
    private int totalSecond;
    private String examId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoshi);
        // The exam id comes from the extra set by runAction; the paper request uses it.
        examId = getIntent().getStringExtra(EXAMID);
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        save.setOnClickListener(this);
        lastQuestion.setOnClickListener(this);
        nextQuestion.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.id_title);
        back = (ImageView)findViewById(R.id.id_iv_left);
        recyclerView = (RecyclerView) findViewById(R.id.id_rv);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        save = (TextView) findViewById(R.id.id_save);
        lastQuestion = (TextView) findViewById(R.id.id_last_question);
        nextQuestion = (TextView) findViewById(R.id.id_next_question);
        submit = (TextView) findViewById(R.id.id_submit);
        question = (TextView) findViewById(R.id.id_question);
        time = (TextView) findViewById(R.id.id_time);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        // Builds its own Retrofit client with a Gson converter for loading the paper, while submit
        // uses the shared client from RetrofitUtil.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://exam.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServerInterface serverInterface = retrofit.create(ServerInterface.class);
        Call<KaoShiBean> call = serverInterface.onlineTest(Global.getToken(), examId);
        call.enqueue(new Callback<KaoShiBean>() {
            @Override
            public void onResponse(Call<KaoShiBean> call, Response<KaoShiBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())) {
                    mData = response.body().getData();
                    subjectedList = mData.getSubjectedList();
                    // With one question or fewer there is nothing after the first, so the next
                    // button starts in the same colour it gets on the last question.
                    if(mData.getCount() <= 1) {
                        nextQuestion.setTextColor(getResources().getColor(R.color.blue2));
                    }
                    // The question view is built before the timer starts, so the first tick
                    // already has a question on screen.
                    initQuestionView();
                    initTime();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<KaoShiBean> call, Throwable t) {

            }
        });
    }

    private void initTime() {
        try {
            // Example: a used time of "5" and a duration of "30" give second 300 and totalSecond
            // 1800. A non-numeric value throws NumberFormatException, which is caught below, so no
            // timer is started.
            second = Integer.parseInt(mData.getExamUsedTime()) * 60;
            totalSecond = Integer.parseInt(mData.getExamDuration()) * 60;
            time.setText("您已用时" + second/60 + "分" + second%60 +"秒,考试时间" + mData.getExamDuration() + "分钟");
            // The null check keeps a repeated call from starting a second timer that would double
            // the tick rate.
            if(timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so it only posts
                        // message 0; the text update happens in the handler on the main thread.
                        handler.sendEmptyMessage(0);
                    }
                }, 0, 1 * 1000);
            }
        } catch (Exception e) {
            MyApplication.showToast("时间格式不正确");
        }
    }

    private void initRecyclerViewEvent() {
        adapter.setListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A click applies to the question currently shown; its answer record is found by
                // qId or created if missing.
                KaoShiBean.Subject subject = mData.getSubjectList().get(currentQuestionPosition - 1);
                KaoShiBean.Subjected subjected = getSubjectedByQid(subject.getqId());
                String answer = subjected.getAnswer();
                // If the option is not yet in the answer, it is added. For queType "1" the letters
                // accumulate: "A¡C" plus position 1 becomes "A¡C¡B". For any other type the new
                // letter replaces the old one, so "A" becomes "B".
                if(TextUtils.isEmpty(answer) || !answer.contains(intToString(position))) {
                    String result = subjected.getAnswer();
                    if(TextUtils.isEmpty(result)) {
                        result = intToString(position);
                    } else {
                        if("1".equals(subject.getQueType())) {
                            result = result + "¡" + intToString(position);
                        } else {
                            result = intToString(position);
                        }
                    }

                    subjected.setAnswer(result);
                } else {
                    // If the option is already chosen, it is removed. A one-letter answer clears
                    // to "". Otherwise "A¡C" clicked at position 2 splits into A and C, keeps
                    // "A¡", and the trailing separator is cut to leave "A".
                    if(answer.length() == 1) {
                        subjected.setAnswer("");
                    } else {
                        String[] parts = answer.split("¡");
                        String result = "";
                        for(String s: parts) {
                            if(!s.equalsIgnoreCase(intToString(position))) {
                                result = result + s + "¡";
                            }
                        }
                        subjected.setAnswer(result.substring(0, result.length() - 1));
                    }
                }
                // The adapter is told the clicked position and then redrawn so the new selection
                // state shows.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts the exam screen for the given exam id, which onCreate reads back from the extra.
     */
    public static void runAction(Context context, String examId) {
        Intent intent = new Intent(context, KaoShiActivity.class);
        intent.putExtra(EXAMID, examId);
        context.startActivity(intent);
    }

    /**
     * Created on the main thread while the activity is constructed, so it handles the timer's
     * messages there; each message counts as one second.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            // Example: second 125 is shown as 2分5秒, from 125/60 and 125%60.
            second ++;
            time.setText("您已用时" + second/60 + "分" + second%60 +"秒,考试时间" + mData.getExamDuration() + "分钟");
            // Reaching the exam length stops and clears the timer and then submits with type "1",
            // the same request the submit button sends.
            if(second == totalSecond) {
                if(timer != null) {
                    timer.cancel();
                }
                timer = null;
                submit("1");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock stops with the paper's screen, so a paper that was left is not submitted.
        if(timer != null) {
            timer.cancel();
        }
        timer = null;
        // Removes any tick already queued so handleMessage does not run after the screen is
        // destroyed.
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View view) {
        // The paper must have come before any answer is saved or another question shown.
        if (mData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_save:
                // Type "0" saves progress and type "1" submits the paper; both send the same
                // answer data.
                submit("0");
                break;
            case R.id.id_last_question:
                lastQuestion();
                break;
            case R.id.id_next_question:
                nextQuestion();
                break;
            case R.id.id_submit:
                submit("1");
                break;
        }
    }

    private void submit(String btnType) {
        // The request carries the button type, the attempt id from the paper, the elapsed seconds
        // as a string and every answer record.
        OnlineTest onLineTest = new OnlineTest(btnType, mData.getExamAId(), second + "", subjectedList);
        ServerInterface serverInterface = RetrofitUtil.getServerInteface();
        Call<BaseBean> call = serverInterface.onlineTest(Global.getToken(), onLineTest);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success, both save and submit show a toast and close the screen; any other
                // code or a failed call shows a toast and keeps the screen open.
                if("0".equals(response.body().getCode())) {
                    Toast.makeText(KaoShiActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    KaoShiActivity.this.finish();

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
    private void nextQuestion() {
        // Moving forward from question 1 restores the colour of the last-question button, and
        // arriving at the final question sets the next-question button to blue2.
        if(currentQuestionPosition < mData.getCount()) {
            if(currentQuestionPosition == 1) {
                lastQuestion.setTextColor(getResources().getColor(R.color.white));
            }
            currentQuestionPosition++;
            initQuestionView();
            if(currentQuestionPosition == mData.getCount()) {
                nextQuestion.setTextColor(getResources().getColor(R.color.blue2));
            }
        }

    }

    private void lastQuestion() {
        // Mirrors nextQuestion: leaving the final question restores the next-question button's
        // colour, and arriving at question 1 sets the last-question button to blue2.
        if(currentQuestionPosition > 1) {
            if(currentQuestionPosition == mData.getCount()) {
                nextQuestion.setTextColor(getResources().getColor(R.color.white));
            }
            currentQuestionPosition--;
            initQuestionView();
            if(currentQuestionPosition == 1) {
                lastQuestion.setTextColor(getResources().getColor(R.color.blue2));
            }
        }
    }

    private void initQuestionView() {
        KaoShiBean.Subject subject = mData.getSubjectList().get(currentQuestionPosition - 1);
        title.setText("第" + currentQuestionPosition + "题，共" + mData.getCount() + "题");
        question.setText(subject.getQueContent());
        // A new adapter is built for each question from the options split on "¡". Saved selections
        // are restored into it before it is attached, and the click listener is bound again
        // because it belongs to the old adapter.
        adapter = new KaoShiAdapter(this, subject.getQueOptions().split("¡"), subject.getQueType());
        setSelected(subject);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRecyclerViewEvent();
    }

    private void setSelected(KaoShiBean.Subject subject) {
        KaoShiBean.Subjected subjected = getSubjectedByQid(subject.getqId());
        // Each stored letter becomes a selection; for example, "A¡C" calls setSelectPosition(0)
        // and then setSelectPosition(2).
        if(!TextUtils.isEmpty(subjected.getAnswer())) {
            String[] parts = subjected.getAnswer().split("¡");
            for(String s: parts) {
                adapter.setSelectPosition(stringToInt(s));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by qId. If no record exists, an empty one is created and appended, so answers
     * to that question are included in later submits.
     */
    private KaoShiBean.Subjected getSubjectedByQid(String qid) {
        KaoShiBean.Subjected subjected = null;
        for(KaoShiBean.Subjected s: subjectedList) {
            if(s.getqId().equals(qid)) {
                subjected = s;
                break;
            }
        }
        if(subjected == null) {
            // Subjected is an inner class, so it needs an enclosing KaoShiBean instance to be
            // created.
            subjected = new KaoShiBean().new Subjected();
            subjected.setqId(qid);
            subjectedList.add(subjected);
        }
        return subjected;
    }

    /**
     * Maps the first character of a letter from A to N, in either case, to 0–13. Any other
     * character gives -1, and an empty string makes charAt throw, which is caught and also gives
     * -1.
     */
    private int stringToInt(String s) {
        int result = -1;
        try {
            switch (s.charAt(0)) {
                case 'a':
                case 'A':
                    result = 0;
                    break;
                case 'b':
                case 'B':
                    result = 1;
                    break;
                case 'c':
                case 'C':
                    result = 2;
                    break;
                case 'd':
                case 'D':
                    result = 3;
                    break;
                case 'e':
                case 'E':
                    result = 4;
                    break;
                case 'f':
                case 'F':
                    result = 5;
                    break;
                case 'g':
                case 'G':
                    result = 6;
                    break;
                case 'h':
                case 'H':
                    result = 7;
                    break;
                case 'i':
                case 'I':
                    result = 8;
                    break;
                case 'j':
                case 'J':
                    result = 9;
                    break;
                case 'k':
                case 'K':
                    result = 10;
                    break;
                case 'l':
                case 'L':
                    result = 11;
                    break;
                case 'm':
                case 'M':
                    result = 12;
                    break;
                case 'n':
                case 'N':
                    result = 13;
                    break;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Inverse of stringToInt: positions 0–13 become uppercase "A" to "N", and any other position
     * gives "".
     */
    private String intToString(int position) {
        String result = "";
        switch (position) {
            case 0:
                result = "A";
                break;
            case 1:
                result = "B";
                break;
            case 2:
                result = "C";
                break;
            case 3:
                result = "D";
                break;
            case 4:
                result = "E";
                break;
            case 5:
                result = "F";
                break;
            case 6:
                result = "G";
                break;
            case 7:
                result = "H";
                break;
            case 8:
                result = "I";
                break;
            case 9:
                result = "J";
                break;
            case 10:
                result = "K";
                break;
            case 11:
                result = "L";
                break;
            case 12:
                result = "M";
                break;
            case 13:
                result = "N";
                break;
        }

        return result;
    }
}
