/*
 * Lists downloadable files fetched from the server and starts a download when a row is tapped.
 * onCreate sets the layout, then initView binds the views, loadData sends the request
 * asynchronously, and initEvent attaches the row click handler. The response callback fills mDatas
 * and sets the adapter in the same step. The click handler then reads mDatas by position, so both
 * share that list. runAction is the entry point other screens use to open this screen.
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
import com.solvonix.ftqc.adapter.FileLibraryAdapter;
import com.solvonix.ftqc.bean.FileLibraryBean;
import com.solvonix.ftqc.manager.DownloadManager;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 资料库, a tap downloads the file into the cache
 */
public class FileLibraryActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    /**
     * Assigned only from a successful response and null until then. Rows appear only when the
     * adapter is set right after this assignment, so any tap finds the list assigned.
     */
    private List<FileLibraryBean.Item> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        initView();
        loadData();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("资料库");
        back = (ImageView) findViewById(R.id.id_iv_left);
        lv = (ListView) findViewById(R.id.id_lv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileLibraryBean.Item item = mDatas.get(position);
                // The boolean returned by download picks the toast: true shows the first message
                // and false shows the second.
                if (DownloadManager.getInstance().download(item.getFileUrl(), FileUtils.getDownloadDir(), item.getFileName())) {
                    MyApplication.showToast("开始下载");
                } else {
                    MyApplication.showToast("正在下载");
                }
            }
        });
    }

    private void loadData() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<FileLibraryBean> call = server.fileLibrary(Global.getToken());
        call.enqueue(new Callback<FileLibraryBean>() {
            @Override
            public void onResponse(Call<FileLibraryBean> call, Response<FileLibraryBean> response) {
                // Retrofit leaves the body null for a non-2xx response or an empty body. That case
                // is passed to onFailure as an HttpException, so it takes the same path as a
                // network failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code "0" fills the list. Any other code shows the server's codeMsg as a
                // toast and leaves the list without rows.
                if ("0".equals(response.body().getCode())) {
                    mDatas = response.body().getData();
                    lv.setAdapter(new FileLibraryAdapter(mDatas));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<FileLibraryBean> call, Throwable t) {
            }
        });
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, FileLibraryActivity.class);
        context.startActivity(intent);
    }
}
