/*
 * Lists the user's managed courses. loadData fetches them once with the user's token, keeps the
 * items in mDatas, and passes the response data to a CourseManageAdapter for the ListView. Tapping
 * a row opens CourseActivity with that item's category name and id.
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
import com.solvonix.ftqc.adapter.CourseManageAdapter;
import com.solvonix.ftqc.bean.CourseManageBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KeChengGuanLiActivity extends BaseActivity {
    private static final String TAG = "KeChengGuanLiActivity";
    private ListView lv;
    private ImageView back;
    private CourseManageAdapter adapter;
    /**
     * Null until a successful response; the list shows no rows before then, so item clicks find it
     * already set.
     */
    private List<CourseManageBean.Item> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_guanli);
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mDatas directly, because the adapter was built from
                // the same response data.
                CourseManageBean.Item item = mDatas.get(position);
                CourseActivity.runAction(KeChengGuanLiActivity.this, item.getCateName(), item.getId());
            }
        });
    }

    private void loadData() {
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://app.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        final ServerInterface server = retrofit.create(ServerInterface.class);
        final Call<CourseManageBean> call = server.courseManage(Global.getToken());
        call.enqueue(new Callback<CourseManageBean>() {
            @Override
            public void onResponse(Call<CourseManageBean> call, Response<CourseManageBean> response) {
                // A bodiless response goes to onFailure, which does nothing here, so the list
                // simply stays empty.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means success; any other code only shows the server's message.
                if (response.body().getCode().equals("0")) {
                    mDatas = response.body().getData();
                    adapter = new CourseManageAdapter(response.body().getData());
                    lv.setAdapter(adapter);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<CourseManageBean> call, Throwable t) {
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText(R.string.kecheng_guanli);
        lv = (ListView) findViewById(R.id.id_lv);

        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeChengGuanLiActivity.this.finish();
            }
        });
    }

    /**
     * Opens the course list; no extras are needed, since the user is identified by the token.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, KeChengGuanLiActivity.class);
        context.startActivity(intent);
    }
}
