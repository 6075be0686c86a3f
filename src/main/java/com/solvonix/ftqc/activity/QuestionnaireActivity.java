/*
 * Shows two lists of questionnaires fetched in one authenticated request and lets the user switch
 * between them with a two-segment control. onCreate binds the views first, then starts the
 * asynchronous fetch, then wires the listeners. The response callback fills lv1 from the within
 * list and lv2 from the abroad list, each through its own adapter. Item taps look up the tapped
 * entry in the matching adapter and open the details screen with the entry's jump URL.
 */
package com.solvonix.ftqc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.QuestionnaireAdapter;
import com.solvonix.ftqc.bean.QuestionnaireBean;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 问卷调查
 */
public class QuestionnaireActivity extends Activity {
    private ImageView back;
    private SegmentView segmentView;
    private ListView lv1,lv2;
    /**
     * Each adapter is created only when a successful response arrives; until then its list has no
     * adapter, so there are no rows to tap.
     */
    private QuestionnaireAdapter adapter1,adapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        initView();
        // Retrofit's enqueue returns at once, so initEvent still runs before any response is
        // handled.
        loadData();
        initEvent();
    }

    private void loadData() {
        ServerInterface server= RetrofitUtil.getServerInteface();
        Call<QuestionnaireBean> call=server.questionnaire(Global.getToken());
        call.enqueue(new Callback<QuestionnaireBean>() {
            @Override
            public void onResponse(Call<QuestionnaireBean> call, Response<QuestionnaireBean> response) {
                // A response with no parsed body, such as one with an HTTP error status, is handed
                // to onFailure instead of being read.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server signals success with the string code "0"; any other code shows the
                // server's message and leaves both lists without adapters.
                if("0".equals(response.body().getCode())){
                    adapter1=new QuestionnaireAdapter(response.body().getData().getWithin());
                    lv1.setAdapter(adapter1);
                    adapter2=new QuestionnaireAdapter(response.body().getData().getAbroad());
                    lv2.setAdapter(adapter2);
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<QuestionnaireBean> call, Throwable t) {

            }
        });
    }

    private void initEvent() {
        segmentView.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int index) {
                // Index 0 shows lv1 and hides lv2, and any other index does the reverse, so after
                // a tap exactly one list is visible.
                if(index==0){
                    lv1.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                }else{
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                }
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QuestionnaireBean.Item item=adapter1.getData().get(i);
                // Position i indexes the adapter's data directly; the second argument is 1 here
                // and 2 for lv2, marking which list the entry came from.
                QuestionnaireDetailsActivity.runAction(QuestionnaireActivity.this,1,item.getJumpUrl());
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QuestionnaireBean.Item item=adapter2.getData().get(i);
                QuestionnaireDetailsActivity.runAction(QuestionnaireActivity.this,2,item.getJumpUrl());
            }
        });
    }

    private void initView() {
        segmentView=(SegmentView)findViewById(R.id.id_sv);
        segmentView.setSegmentText("内部调查",0);
        segmentView.setSegmentText("外部调查",1);
        lv1=(ListView)findViewById(R.id.id_lv1);
        lv2=(ListView)findViewById(R.id.id_lv2);
        back=(ImageView)findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public static void runAction(Context context){
        Intent intent=new Intent(context,QuestionnaireActivity.class);
        context.startActivity(intent);
    }
}
