/*
 * Shows the learning tasks in two lists, required and elective, switched by a two-segment control,
 * and opens a PDF or video detail screen when a task is tapped. onCreate binds the views, starts
 * an asynchronous fetch of the task list and wires the segment switch; the lists only get adapters
 * once that fetch succeeds. Each list from the server is edited in place to add a header row at
 * the top and a marker row before the first completed task, and the same list objects back both
 * the adapters and the click handlers. When the video screen returns a result, its course code,
 * position and time are posted back to the server.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.OnItemClickListener;
import com.solvonix.ftqc.adapter.XueXiRenWuAdapter;
import com.solvonix.ftqc.bean.LeanProgressBean;
import com.solvonix.ftqc.bean.XueXiRenWuBean;
import com.solvonix.ftqc.divider.DividerItemDecoration;
import com.solvonix.ftqc.entity.ProgressLength;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 学习任务
 */
public class XueXiRenWuActivity extends BaseActivity {
    private ImageView back;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private SegmentView sv;
    /**
     * Required and elective task lists from the server, including the two marker rows added by
     * insertTitle; click positions index straight into these, so they must stay the same objects
     * the adapters hold.
     */
    private List<XueXiRenWuBean.Item> must;
    private List<XueXiRenWuBean.Item> need;
    private XueXiRenWuAdapter mustAdapter;
    private XueXiRenWuAdapter needAdapter;
    private TextView title;
    /**
     * Request code for the video detail screen; onActivityResult only uploads progress for this
     * code.
     */
    private static final int REQUEST_CODE_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexi_renwu);

        Log.i("数据", "   1111");

        // initView must run before loadData, because the response callback sets adapters on rv1
        // and rv2, which are found there.
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        sv.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Segment 0 shows the required list; any other position shows the elective list.
                if (position == 0) {
                    rv1.setVisibility(View.VISIBLE);
                    rv2.setVisibility(View.GONE);
                } else {
                    rv1.setVisibility(View.GONE);
                    rv2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static final String TAG = "XueXiRenWuActivity";

    private void loadData() {
        // Builds a client of its own that logs full request and response bodies at warning level
        // under TAG, separate from the shared interface that uploadProgress uses.
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.w(TAG, message);
                    }
                });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLoggingInterceptor);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();

        ServerInterface server = retrofit.create(ServerInterface.class);
        // The one-argument learningTask overload fetches the whole task list for the current
        // token; the result arrives on the enqueue callback.
        Call<XueXiRenWuBean> call = server.learningTask(Global.getToken());
        call.enqueue(new Callback<XueXiRenWuBean>() {
            @Override
            public void onResponse(Call<XueXiRenWuBean> call, Response<XueXiRenWuBean> response) {
                // A missing body, as with an error status, is handed to onFailure wrapped in an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCode().equals("0")) {
                    must = response.body().getData().getMust();
                    need = response.body().getData().getNeed();
                    // Markers are inserted before the adapters are built, so adapter positions and
                    // list indexes match.
                    insertTitle(must);
                    insertTitle(need);

                    mustAdapter = new XueXiRenWuAdapter(XueXiRenWuActivity.this, must);
                    needAdapter = new XueXiRenWuAdapter(XueXiRenWuActivity.this, need);
                    // Listeners are attached here rather than in initEvent because the adapters
                    // exist only after a successful response.
                    initAdapterEvent();
                    rv1.setAdapter(mustAdapter);
                    rv1.setLayoutManager(new LinearLayoutManager(XueXiRenWuActivity.this));
                    rv1.addItemDecoration(new DividerItemDecoration(XueXiRenWuActivity.this, LinearLayoutManager.VERTICAL));
                    rv2.setAdapter(needAdapter);
                    rv2.setLayoutManager(new LinearLayoutManager(XueXiRenWuActivity.this));
                    rv2.addItemDecoration(new DividerItemDecoration(XueXiRenWuActivity.this, LinearLayoutManager.VERTICAL));
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }

            }

            @Override
            public void onFailure(Call<XueXiRenWuBean> call, Throwable t) {

            }
        });


    }

    private void initAdapterEvent() {
        mustAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position counts the marker rows too, so it is used as is on the same list
                // the adapter shows; file types other than PDF and 视频 do nothing.
                XueXiRenWuBean.Item item = must.get(position);
                if ("PDF".equals(item.getCourseFileType())) {
                    XueXiRenWuPdfDetailsActivity.runAction(XueXiRenWuActivity.this, item.getId());
                } else if ("视频".equals(item.getCourseFileType())) {
                    // Video is started for a result so its progress can be uploaded in
                    // onActivityResult; PDF is started without one.
                    XueXiRenWuVideoDetailsActivity.runAction(XueXiRenWuActivity.this, item.getId(), REQUEST_CODE_VIDEO);
                }
            }
        });
        needAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                XueXiRenWuBean.Item item = need.get(position);
                if ("PDF".equals(item.getCourseFileType())) {
                    XueXiRenWuPdfDetailsActivity.runAction(XueXiRenWuActivity.this, item.getId());
                } else if ("视频".equals(item.getCourseFileType())) {
                    XueXiRenWuVideoDetailsActivity.runAction(XueXiRenWuActivity.this, item.getId(), REQUEST_CODE_VIDEO);
                }
            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.id_title);
        title.setText(R.string.xuexi_renwu);
        back = (ImageView) findViewById(R.id.id_iv_left);
        sv = (SegmentView) findViewById(R.id.id_sv);
        sv.setSegmentText(getResources().getString(R.string.bixiu), 0);
        sv.setSegmentText(getResources().getString(R.string.xuanxiu), 1);

        rv1 = (RecyclerView) findViewById(R.id.id_rv1);
        rv2 = (RecyclerView) findViewById(R.id.id_rv2);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, XueXiRenWuActivity.class);
        context.startActivity(intent);
    }

    /**
     * 插入标题
     */
    private void insertTitle(List<XueXiRenWuBean.Item> list) {
        // Item is an inner class, so a throwaway outer bean is made to construct it. Adds a header
        // row at index 0, then a completed-section row before the first item whose state is 已完成.
        // For [A, B(已完成), C(已完成)]: after the header the list is [H, A, B, C], the loop stops at
        // index 2, and the result is [H, A, S, B, C]. The loop also visits the new header, which
        // this code gives no state.
        XueXiRenWuBean.Item item = new XueXiRenWuBean().new Item();
        item.setViewType(XueXiRenWuBean.Item.TYPE_JIN_XING_ZHONG);
        list.add(0, item);
        int length = list.size();
        // Defaults to the size, so with no completed item the marker is appended after the last
        // row.
        int result = length;
        for (int i = 0; i < length; i++) {
            if (("已完成").equals(list.get(i).getStateDes())) {
                result = i;
                break;
            }
        }
        XueXiRenWuBean.Item item2 = new XueXiRenWuBean().new Item();
        item2.setViewType(XueXiRenWuBean.Item.TYPE_SUCCESSED);
        list.add(result, item2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                // The video screen reports the course code, playback position and last time;
                // absent int extras default to 0.
                String courseCode = data.getStringExtra("courseCode");
                int position = data.getIntExtra("position", 0);
                int lastTime = data.getIntExtra("lastTime", 0);
                Log.i(TAG, "courseCode;" + courseCode + ",position:" + position);
                Log.e(TAG, "onActivityResult: " + lastTime);
                uploadProgress(courseCode, position, lastTime);
            }
        }
    }

    /**
     * 上传进度
     */
    private void uploadProgress(String courseCode, final int position, final int lastTime) {
        ServerInterface serverInteface = RetrofitUtil.getServerInteface();
        // The two-argument learningTask overload posts the progress; only a reply whose data says
        // it did not succeed shows the server's message.
        Call<LeanProgressBean> call = serverInteface.learningTask(Global.getToken(), new ProgressLength(courseCode, position, lastTime));
        call.enqueue(new Callback<LeanProgressBean>() {
            @Override
            public void onResponse(Call<LeanProgressBean> call, Response<LeanProgressBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (!response.body().getData().isIsSuccess()) {
                    Toast.makeText(XueXiRenWuActivity.this, response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LeanProgressBean> call, Throwable t) {
                // Also reached from onResponse when the body is null.
                MyApplication.showToast("上传失败");
            }
        });
    }
}
