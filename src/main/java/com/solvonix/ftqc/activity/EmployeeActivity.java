/*
 * Lists the employees of one organization entry: the int currentId from the Intent is sent to
 * organization/employee, and the returned data fills an EmployeeAdapter.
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
import com.solvonix.ftqc.adapter.EmployeeAdapter;
import com.solvonix.ftqc.bean.EmployeeBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 机构下的员工
 */
public class EmployeeActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    private int currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        // A missing extra yields 0, and because currentId is an int it is always sent, as
        // currentId=0.
        currentId = getIntent().getIntExtra("currentId", 0);
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("员工");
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
        // The token is read from Global when the request is built, so it must already have been
        // set by then.
        Call<EmployeeBean> call = server.employee(Global.getToken(), currentId);
        call.enqueue(new Callback<EmployeeBean>() {
            @Override
            public void onResponse(Call<EmployeeBean> call, Response<EmployeeBean> response) {
                // A null body, as with an HTTP error status, goes to onFailure, whose body is
                // empty.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code "0" fills the list; other codes show the server's codeMsg as a toast.
                if ("0".equals(response.body().getCode())) {
                    lv.setAdapter(new EmployeeAdapter(response.body().getData()));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<EmployeeBean> call, Throwable t) {
            }
        });
    }

    /**
     * Takes an int to match the getIntExtra in onCreate; an extra stored as another type would
     * read back as 0.
     */
    public static void runAction(Context context, int currentId) {
        Intent intent = new Intent(context, EmployeeActivity.class);
        intent.putExtra("currentId", currentId);
        context.startActivity(intent);
    }
}
