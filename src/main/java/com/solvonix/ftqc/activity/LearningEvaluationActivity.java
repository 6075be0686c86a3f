/*
 * Shows course and teacher evaluations in two lists that a two-segment control switches between.
 * onCreate looks up the views, starts an asynchronous fetch with the stored token, then wires the
 * listeners. A successful response is kept in mDatas, and each list gets an adapter over one of
 * its two comment lists. Tapping a row opens CourseEvaluationActivity with that row's key and a
 * type flag: 0 for a course, 1 for a teacher. The row handlers read mDatas, which is set only when
 * the fetch succeeds, while the lists have no adapter and so no rows.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.LearningCourseEvaluationAdapter;
import com.solvonix.ftqc.adapter.TeacherEvaluationAdapter;
import com.solvonix.ftqc.bean.LearningEvaluationBean;
import com.solvonix.ftqc.view.SegmentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LearningEvaluationActivity extends BaseActivity {

    private ImageView back;
    private SegmentView sv;
    private ListView lv1;
    private ListView lv2;
    /**
     * Data from the last successful fetch; both list adapters are built from its lists, so a row
     * position in either list indexes the same element here.
     */
    private LearningEvaluationBean.Data mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_evaluation);
        // initView must come before initEvent, which calls methods on sv, lv1 and lv2 that are
        // assigned there.
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        sv.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Exactly one list is visible at a time: segment 0 shows the course list, and any
                // other position shows the teacher list.
                if (position == 0) {
                    lv1.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                } else {
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                }
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position in lv1, whose adapter wraps this same course list, so it
                // picks the tapped entry.
                LearningEvaluationBean.CourseComment courseComment = mDatas.getCourseComment().get(i);
                CourseEvaluationActivity.runAction(LearningEvaluationActivity.this, courseComment.getCourseCode(), 0);
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LearningEvaluationBean.TeacherComment teacherComment = mDatas.getTeacherComment().get(i);
                // Concatenating with an empty string turns the teacher ID into the String key;
                // flag 1 marks it as a teacher, against 0 for a course code.
                CourseEvaluationActivity.runAction(LearningEvaluationActivity.this, teacherComment.getTeacherID() + "", 1);
            }
        });
    }

    private void loadData() {
        // Gson is added so the JSON body is mapped onto LearningEvaluationBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning-portal.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ServerInterface server = retrofit.create(ServerInterface.class);
        Call<LearningEvaluationBean> call = server.learningEvaluation(Global.getToken());
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so the adapters can be set directly inside them.
        call.enqueue(new Callback<LearningEvaluationBean>() {
            @Override
            public void onResponse(Call<LearningEvaluationBean> call, Response<LearningEvaluationBean> response) {
                // Retrofit gives a null body for non-2xx responses; such a response is passed to
                // onFailure wrapped in an HttpException, and the handler stops there.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" is success; any other code shows the server's message and leaves mDatas
                // and both lists unchanged.
                if (response.body().getCode().equals("0")) {
                    mDatas = response.body().getData();
                    lv1.setAdapter(new LearningCourseEvaluationAdapter(mDatas.getCourseComment()));
                    lv2.setAdapter(new TeacherEvaluationAdapter(mDatas.getTeacherComment()));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<LearningEvaluationBean> call, Throwable t) {
            }
        });
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.id_title);
        tvTitle.setText(R.string.xuexi_pingjia);
        back = (ImageView) findViewById(R.id.id_iv_left);
        sv = (SegmentView) findViewById(R.id.id_sv);
        // Segment indices 0 and 1 here are the positions onSegmentViewClick tests, so the course
        // list goes with index 0.
        sv.setSegmentText(getResources().getString(R.string.kecheng_pingjia), 0);
        sv.setSegmentText(getResources().getString(R.string.jiaoshi_pingjia), 1);
        lv1 = (ListView) findViewById(R.id.id_lv1);
        lv2 = (ListView) findViewById(R.id.id_lv2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Launches the screen with no extras; everything it shows comes from the fetch made with the
     * global token.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, LearningEvaluationActivity.class);
        context.startActivity(intent);
    }
}
