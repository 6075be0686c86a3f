/*
 * Shows the details of one PDF course from the learning tasks, lets the user open it, and then
 * reports how far they read. onCreate reads the task id from the intent, binds the views and
 * fetches the detail; a successful reply fills the labels and image, is kept in mData, and its
 * course code starts a second request for the evaluation list. The start button opens the PDF
 * viewer for a result only once mData is set, and the page and time it returns are posted with
 * mData's course code.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.EvaluationAdapter;
import com.solvonix.ftqc.bean.EvaluationBean;
import com.solvonix.ftqc.bean.LeanProgressBean;
import com.solvonix.ftqc.bean.XueXiRenWuDetailBean;
import com.solvonix.ftqc.entity.ProgressLength;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 学习任务-pdf课件详情
 */
public class XueXiRenWuPdfDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView courseName;
    private TextView english;
    private TextView kaiShiRiqi;
    private TextView jieShuRiQi;
    private TextView shangCiXueXi;
    private TextView xueXiJinDu;
    private TextView dangQianJinDu;
    private ImageView back;
    private TextView title;
    private ListView lv;
    private ImageView image;

    /**
     * Detail from the last successful fetch; null until then, which keeps the start button inert
     * and so keeps uploadProgress from being reached early.
     */
    private XueXiRenWuDetailBean.Data mData;
    /**
     * Request code for the PDF viewer, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Intent extra key shared by runAction and onCreate for the task id.
     */
    public static final String ID = "id";
    private String id;
    private EvaluationAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexi_renwu_pdf_details);

        // Null when the activity is started without this extra, as can happen outside runAction.
        id = getIntent().getStringExtra(ID);
        Log.i("数据", id + "222");

        initView();
        initData();
    }

    private void initData() {
        loadData();
    }

    private void loadPingLunData(String courseCode) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // Fetches evaluations for the course code taken from the detail response; on code 0 the
        // list view gets a new adapter.
        Call<EvaluationBean> call = server.learningEvaluation(Global.getToken(), "", "", courseCode);
        call.enqueue(new Callback<EvaluationBean>() {
            @Override
            public void onResponse(Call<EvaluationBean> call, Response<EvaluationBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    adapter = new EvaluationAdapter(response.body().getData().getItems());
                    lv.setAdapter(adapter);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<EvaluationBean> call, Throwable t) {

            }
        });
    }

    private static final String TAG = "XueXiRenWuPdfDetailsAct";

    private void loadData() {
        // Builds a Retrofit client of its own with the Gson converter and no logging, separate
        // from the shared one used for evaluations and uploads.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ServerInterface server = retrofit.create(ServerInterface.class);
        // The token-and-id overload of learningTask returns the detail for this one task.
        Call<XueXiRenWuDetailBean> call = server.learningTask(Global.getToken(), id);
        call.enqueue(new Callback<XueXiRenWuDetailBean>() {
            @Override
            public void onResponse(Call<XueXiRenWuDetailBean> call, Response<XueXiRenWuDetailBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    mData = response.body().getData();

                    courseName.setText(response.body().getData().getCourseName());
                    // Each value is wrapped in a font tag and rendered with Html.fromHtml, so only
                    // the value is coloured, after a plain label.
                    kaiShiRiqi.setText(Html.fromHtml("学习开始日期: <font color='#fb8849'>" + response.body().getData().getStartTime() + "</font>"));
                    jieShuRiQi.setText(Html.fromHtml("学习结束日期: <font color='#fb8849'>" + response.body().getData().getEndTime() + "</font>"));
                    shangCiXueXi.setText(Html.fromHtml("上次学习: <font color='#fb8849'>15分钟前</font>"));
                    xueXiJinDu.setText(Html.fromHtml("学习进度: <font color='#fb8849'>" + response.body().getData().getProgressPercent() + "</font>"));
                    // Progress length and file length share one label, separated by spaces.
                    dangQianJinDu.setText(Html.fromHtml("当前进度: <font color='#fb8849'>" + response.body().getData().getProgressLength() + "</font>" +
                            "        课件长度: <font color='#fb8849'>" + response.body().getData().getCourseFileLength() + "</font>"));

                    GlideUtils.loadUrl(mData.getImageUrl(), image);

                    // Evaluations are requested only after the detail succeeds, because they are
                    // keyed by its course code.
                    loadPingLunData(mData.getCourseCode());
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<XueXiRenWuDetailBean> call, Throwable t) {

            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.id_title);
        title.setText(R.string.kecheng_xiangqing);

        courseName = (TextView) findViewById(R.id.id_course_name);
        english = (TextView) findViewById(R.id.id_englist);
        kaiShiRiqi = (TextView) findViewById(R.id.id_kaishi_riqi);
        jieShuRiQi = (TextView) findViewById(R.id.id_jieshu_riqi);
        shangCiXueXi = (TextView) findViewById(R.id.id_shangci_xuexi);
        xueXiJinDu = (TextView) findViewById(R.id.id_xuexi_jindu);
        dangQianJinDu = (TextView) findViewById(R.id.id_dangqian_jindu);
        lv = (ListView) findViewById(R.id.id_lv);
        image = (ImageView) findViewById(R.id.id_image);

        // The start button is handled by this activity's own onClick switch.
        findViewById(R.id.id_kaishi_xuexi).setOnClickListener(this);

        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void runAction(Context context, String id) {
        Intent intent = new Intent(context, XueXiRenWuPdfDetailsActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_kaishi_xuexi:
                // Does nothing until the detail has loaded; the viewer gets the file path, course
                // name, task id and detail id, and returns its result under REQUEST_CODE.
                if (mData != null) {
                    PdfActivity.runAction(this, mData.getCourseFilePath(), mData.getCourseName(), id, mData.getId(), REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The viewer returns the page reached and the last time; both default to 0 when
            // absent.
            int page = data.getIntExtra("page", 0);
            int lastTime = data.getIntExtra("lastTime", 0);
            uploadProgress(page, lastTime);

            Log.i(TAG, "onActivityResult: " + page);
            Log.e(TAG, "onActivityResult: " + lastTime);
        }
    }

    /**
     * 提交进度
     */
    private void uploadProgress(int progressLength, int lastTime) {
        ServerInterface serverInteface = RetrofitUtil.getServerInteface();
        // The page is sent as the progress length with mData's course code, which is set because
        // the viewer can only be opened after the detail loads.
        Call<LeanProgressBean> call = serverInteface.learningTask(Global.getToken(), new ProgressLength(mData.getCourseCode(), progressLength, lastTime));
        call.enqueue(new Callback<LeanProgressBean>() {
            @Override
            public void onResponse(Call<LeanProgressBean> call, Response<LeanProgressBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a reply whose data reports failure shows the server's message; success is
                // silent.
                if (!response.body().getData().isIsSuccess()) {
                    Toast.makeText(XueXiRenWuPdfDetailsActivity.this, response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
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
