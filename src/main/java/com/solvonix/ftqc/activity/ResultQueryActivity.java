/*
 * Lists the user's results from one authenticated request and groups the rows by end time.
 * loadData builds its own Retrofit client with a Gson converter instead of using the shared
 * RetrofitUtil one. On a "0" code it stores the list, marks where each group starts through
 * showTime, and only then hands the list to the adapter.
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
import com.solvonix.ftqc.adapter.ResultQueryAdapter;
import com.solvonix.ftqc.bean.ResultQueryBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 成绩查询
 */
public class ResultQueryActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    private List<ResultQueryBean.Data> mDatas;
    private ResultQueryAdapter adapter;
    private static final String TAG="ResultQueryActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        initView();
        loadData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.id_title)).setText(R.string.chengji_chaxun);
        back=(ImageView)findViewById(R.id.id_iv_left);
        lv=(ListView)findViewById(R.id.id_lv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        // A new Retrofit instance is built on each load, and Gson parses the JSON body into
        // ResultQueryBean.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://app.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServerInterface server=retrofit.create(ServerInterface.class);
        Call<ResultQueryBean> call=server.resultQuery(Global.getToken());
        call.enqueue(new Callback<ResultQueryBean>() {
            @Override
            public void onResponse(Call<ResultQueryBean> call, Response<ResultQueryBean> response) {
                // A response without a parsed body is routed to onFailure instead of being read.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())){
                    mDatas=response.body().getData();
                    // This runs before the adapter is attached, so the flags are already set when
                    // the rows are first drawn.
                    showTime(mDatas);
                    adapter=new ResultQueryAdapter(mDatas);
                    lv.setAdapter(adapter);
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<ResultQueryBean> call, Throwable t) {
            }
        });

    }

    /**
     * Flags the first item of each run of consecutive equal end times. For example, end times A,
     * A, B, A set the flag on items 1, 3 and 4, because only a change from the previous item sets
     * it. Items are never set to false here, so rows that don't start a group keep whatever flag
     * they already carry.
     */
    private void showTime(List<ResultQueryBean.Data> list){
        String lastTime="";
        if(list!=null&&list.size()>0){
            for(ResultQueryBean.Data data:list){
                if(!lastTime.equals(data.getEndTime())){
                    data.setShowTime(true);
                    lastTime=data.getEndTime();
                }
            }
        }
    }
    public static void runAction(Context context){
        Intent intent=new Intent(context,ResultQueryActivity.class);
        context.startActivity(intent);
    }
}
