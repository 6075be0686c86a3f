/*
 * Shows the courses of one category. The launcher passes a category name and id; the name becomes
 * the title and the id is sent as cateId to the course call. The returned list is handed to
 * CourseAdapter, together with this activity as its context.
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
import com.solvonix.ftqc.adapter.CourseAdapter;
import com.solvonix.ftqc.bean.CourseBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 分类下的课程
 */
public class CourseActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    private String cateName;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        // Both extras are read before initView and loadData, which depend on them; a missing id is
        // null, and Retrofit then drops the cateId parameter.
        cateName = getIntent().getStringExtra("cateName");
        id = getIntent().getStringExtra("id");
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText(cateName);
        back = (ImageView) findViewById(R.id.id_iv_left);
        lv = (ListView) findViewById(R.id.id_lv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<CourseBean> call = server.course(Global.getToken(), id);
        call.enqueue(new Callback<CourseBean>() {
            @Override
            public void onResponse(Call<CourseBean> call, Response<CourseBean> response) {
                // A response with no parsed body goes to onFailure, which has an empty body.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Success is code "0"; other codes show the server's message as a toast and leave
                // the list without an adapter.
                if ("0".equals(response.body().getCode())) {
                    lv.setAdapter(new CourseAdapter(response.body().getData(), CourseActivity.this));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<CourseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Callers supply the display name and the category id, under the keys read in onCreate.
     */
    public static void runAction(Context context, String cateName, String id) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("cateName", cateName);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
