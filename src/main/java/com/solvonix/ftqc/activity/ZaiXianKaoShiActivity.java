/*
 * Lists the user's online exams and opens an exam when its row is tapped. onCreate binds the
 * title, back button and list, starts the onlineTest request and sets the item click handler. A
 * response with code "0" stores the items and gives the same list to the adapter, so a tapped
 * position indexes the stored list directly. The click handler skips exams marked complete unless
 * their pass flag is "0", and otherwise starts the exam page with the item's exam id.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.ZaiXianKaoShiAdapter;
import com.solvonix.ftqc.bean.ZaiXianKaoShiBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZaiXianKaoShiActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ListView lv;
    private ZaiXianKaoShiAdapter adapter;
    /**
     * Null until a successful response; before then the list has no adapter and so no rows to tap.
     */
    private List<ZaiXianKaoShiBean.Item> mDatas;
    private static final String TAG = "ZaiXianKaoShiActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);

        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same list the adapter was built from, so the position matches the row shown.
                ZaiXianKaoShiBean.Item item = mDatas.get(position);
                // 已完成且未判定为不通过的考试不再进入
                if ("1".equals(item.getIsComplete())) {
                    // For example, complete "1" with pass "1" or a null pass stops here, while
                    // complete "1" with pass "0", or any item not complete, opens the exam.
                    if (!"0".equals(item.getIsPass())) {
                        return;
                    }
                }
                KaoShiActivity.runAction(ZaiXianKaoShiActivity.this, item.getExamId());
            }
        });

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(R.string.zaixian_kaoshi);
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
        // Retrofit构造器
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        Call<ZaiXianKaoShiBean> call = server.onlineTest(Global.getToken());
        call.enqueue(new Callback<ZaiXianKaoShiBean>() {
            @Override
            public void onResponse(Call<ZaiXianKaoShiBean> call, Response<ZaiXianKaoShiBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means success; any other code shows codeMsg and leaves the list as it
                // was.
                if (response.body().getCode().equals("0")) {
                    mDatas = response.body().getData();
                    // 创建适配器对象，存入集合数据
                    adapter = new ZaiXianKaoShiAdapter(response.body().getData());
                    // 设置适配器
                    lv.setAdapter(adapter);
                    // Runs only after the adapter is set, so it reflects the loaded items.
                    setEmptyView(lv);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<ZaiXianKaoShiBean> call, Throwable t) {
                // A failure or a missing body is only logged; the list stays empty.
                Log.i(TAG, "onFailure: " + t);
            }
        });
    }

    // 页面跳转
    public static void runAction(Context context) {
        // Started without a request code, so this page returns no result.
        Intent intent = new Intent(context, ZaiXianKaoShiActivity.class);
        context.startActivity(intent);
    }
}
