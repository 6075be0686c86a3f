/*
 * Shows one learning task's course video, its detail fields and its comment list, and runs a timed
 * reward "red packet" on top of the video. onCreate reads the task id, records a start time, binds
 * the views and requests the task detail; a successful detail fills the texts, sets the video path
 * and then requests comments by the returned course code. Each onResume requests a config; if it
 * has one, a countdown of showRate seconds shows the packet, a 30 s countdown hides it again, and
 * the two repeat until onPause cancels them. Tapping the packet stops the cycle and opens a dialog
 * whose open button requests the bonus and shows it by type. Leaving by the back icon or back key
 * returns the time spent, the video position and the course code as the result.
 */
package com.solvonix.ftqc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.EvaluationAdapter;
import com.solvonix.ftqc.bean.ConfigBean;
import com.solvonix.ftqc.bean.EvaluationBean;
import com.solvonix.ftqc.bean.GetBonusesBean;
import com.solvonix.ftqc.bean.XueXiRenWuDetailBean;
import com.solvonix.ftqc.utils.DensityUtil;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.MyDialog;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class XueXiRenWuVideoDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView courseName;
    private TextView english;
    private TextView kaiShiRiqi;
    private TextView jieShuRiQi;
    private TextView shangCiXueXi;
    private TextView xueXiJinDu;
    private TextView dangQianJinDu;
    private ListView lv;
    private ImageView back;
    private VideoView videoView;
    private MediaController mediaController;
    private FrameLayout videoGroup;
    private ImageButton fullSmall;
    private ImageView image;
    private RelativeLayout rootTitle;
    /**
     * Set only by onConfigurationChanged; onKeyDown reads it so that back in landscape returns to
     * portrait instead of leaving.
     */
    private Boolean mIsFullScreen = false;
    private EvaluationAdapter adapter;
    /**
     * Task id from the ID extra; sent with the detail, config and bonus requests.
     */
    private String id;
    /**
     * Extra key shared by runAction, which writes it, and onCreate, which reads it.
     */
    public static final String ID = "id";
    /**
     * Set once in onCreate; dwell time is measured from here to onDestroy or to leaving by back.
     */
    private long startTime;
    private long endTime;
    /**
     * Stays null until a detail response with code "0" arrives, so the back handlers guard it when
     * building the result.
     */
    private XueXiRenWuDetailBean.Data mData;
    private ImageView mIvRedPacket;
    private MyDialog packetDialog;
    private static final String TAG = "XueXiRenWuVideoDetails";
    /**
     * Seconds before the packet appears, from the config's showRate; the visible countdown
     * multiplies it by 1000, e.g. 60 becomes 60000 ms.
     */
    private int timeInterval;
    // Set between onPause and onResume: a config that comes then starts no countdown.
    private boolean paused;
    /**
     * Both timers are replaced by a new instance on every round of the cycle; onPause cancels
     * whichever exist.
     */
    private CountDownTimer countDownTimerRedVisible;
    private CountDownTimer countDownTimerRedGone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xuexi_renwu_video_details);

        // 接收上一页传过来的数据
        id = getIntent().getStringExtra(ID);
        Log.i("页面数据",id + "1111");
        // 获取页面开始加载时间
        startTime = System.currentTimeMillis();

        // 初始化布局
        initView();
        // 初始化数据
        initData();
    }

    // 清空页面
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 获取页面结束时间
        endTime = System.currentTimeMillis();
        // 计算页面停留时间
        long time = (endTime - startTime)/1000;
        Log.e(TAG, "页面停留时间：" + time);

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Runs on every resume, so each return to the page starts a fresh cycle after onPause
        // cancelled the old timers.
        initConfig();
    }

    // 获取配置参数
    private void initConfig() {
        // Logs full request and response bodies under TAG at warning level.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, message);
            }
        });
        // 设置拦截器的级别，以查看请求和响应的详细信息为要解析的数据
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // OkHttp创建请求客户端
        // 创建 OkHttp 构造器
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // 配置器设置拦截器
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        // 创建Retrofit构造器
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        ServerInterface server = retrofit.create(ServerInterface.class);

        Call<ConfigBean> call = server.getConfig(Global.getToken(), id);
        call.enqueue(new Callback<ConfigBean>() {
            @Override
            public void onResponse(Call<ConfigBean> call, Response<ConfigBean> response) {
                // A missing body is passed to onFailure, which does nothing, so no countdown
                // starts.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                ConfigBean.DataBean data = response.body().getData();

                // 有配置参数
                if (data != null && data.isHasConfig() && !paused) {
                    timeInterval = data.getShowRate();

                    countdownTimeVisible();
                }
            }

            @Override
            public void onFailure(Call<ConfigBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (countDownTimerRedGone != null) {
            countDownTimerRedGone.cancel();
        }
        if (countDownTimerRedVisible != null) {
            countDownTimerRedVisible.cancel();
        }
    }

    //出现的倒计时
    private void countdownTimeVisible() {
        // Ticks every second only to log; with a showRate of 0 the timer finishes at once and the
        // packet shows right away.
        countDownTimerRedVisible = new CountDownTimer(1000 * timeInterval, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                Log.e(TAG, "红包出现倒计时: " + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Showing the packet starts the 30 s hide countdown, which in turn restarts this
                // one, so the packet alternates between timeInterval seconds hidden and 30 s
                // shown.
                mIvRedPacket.setVisibility(View.VISIBLE);
                countdownTimeGone();
            }
        };
        countDownTimerRedVisible.start();
    }

    // 消失的倒计时
    private void countdownTimeGone() {
        countDownTimerRedGone = new CountDownTimer(1000 * 30, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "红包消失倒计时: " + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Hiding the packet after 30 s without a tap starts the next wait of timeInterval
                // seconds.
                mIvRedPacket.setVisibility(View.GONE);
                countdownTimeVisible();
            }
        };
        countDownTimerRedGone.start();
    }


    // 获取数据
    private void initData() {

        loadData();
    }

    // 网络获取数据
    private void loadData() {
        // Retrofit构造器
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        Call<XueXiRenWuDetailBean> call = server.learningTask(Global.getToken(), id);
        call.enqueue(new Callback<XueXiRenWuDetailBean>() {
            @Override
            public void onResponse(Call<XueXiRenWuDetailBean> call, Response<XueXiRenWuDetailBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means success; any other code shows codeMsg and leaves the fields,
                // video and comments empty.
                if ("0".equals(response.body().getCode())) {
                    mData = response.body().getData();
                    courseName.setText(response.body().getData().getCourseName());
                    kaiShiRiqi.setText(Html.fromHtml("学习开始日期: <font color='#fb8849'>" + response.body().getData().getStartTime() + "</font>"));
                    jieShuRiQi.setText(Html.fromHtml("学习结束日期: <font color='#fb8849'>" + response.body().getData().getEndTime() + "</font>"));
                    // This line uses a fixed text, not a value from the response.
                    shangCiXueXi.setText(Html.fromHtml("上次学习: <font color='#fb8849'>15分钟前</font>"));
                    xueXiJinDu.setText(Html.fromHtml("学习进度: <font color='#fb8849'>" + response.body().getData().getProgressPercent() + "</font>"));
                    dangQianJinDu.setText(Html.fromHtml("当前进度: <font color='#fb8849'>" + response.body().getData().getProgressLength() + "</font>        课件长度: <font color='#fb8849'>" + response.body().getData().getCourseFileLength() + "</font>"));

                    Log.i("数据", "" + mData.getCourseFilePath());

                    // 初始化视频播放组件
                    initVideoView(mData.getCourseFilePath());

                    // 视频评论数据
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

    // 初始化方法
    private void initView() {

        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(R.string.kecheng_xiangqing);
        // Kept as a field because it is one of the views hidden in landscape.
        rootTitle = (RelativeLayout) findViewById(R.id.id_include);

        courseName = (TextView) findViewById(R.id.id_course_name);
        english = (TextView) findViewById(R.id.id_englist);
        kaiShiRiqi = (TextView) findViewById(R.id.id_kaishi_riqi);
        jieShuRiQi = (TextView) findViewById(R.id.id_jieshu_riqi);
        shangCiXueXi = (TextView) findViewById(R.id.id_shangci_xuexi);
        xueXiJinDu = (TextView) findViewById(R.id.id_xuexi_jindu);
        dangQianJinDu = (TextView) findViewById(R.id.id_dangqian_jindu);
        lv = (ListView) findViewById(R.id.id_lv);

        videoView = (VideoView) findViewById(R.id.id_video);
        mediaController = (MediaController) findViewById(R.id.id_media_controller);
        image = (ImageView) findViewById(R.id.id_image);
        videoGroup = (FrameLayout) findViewById(R.id.id_video_group);
        fullSmall = (ImageButton) findViewById(R.id.id_full_small);
        fullSmall.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.id_iv_left);
        // The result reuses the launching intent, so the ID extra travels back with the added
        // extras.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 获取页面结束时间
                endTime = System.currentTimeMillis();
                Intent intent = getIntent();
                // 获取页面跳转时的停留时间
                intent.putExtra("lastTime", ((int) (endTime - startTime))/1000);

                Log.e(TAG, "onClick: " + endTime + startTime);

                // 获取视频播放位置
                intent.putExtra("position", ((int)videoView.getCurrentPosition())/1000)
                        .putExtra("courseCode", mData != null ? mData.getCourseCode() : null);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        // 红包
        mIvRedPacket = (ImageView) findViewById(R.id.iv_red_packet);
        // Tap is handled in onClick, which opens the packet dialog.
        mIvRedPacket.setOnClickListener(this);

        // 把视图添加到集合中
        viewList.add(rootTitle);
        viewList.add(courseName);
        viewList.add(english);
        viewList.add(findViewById(R.id.id_view1));
        viewList.add(findViewById(R.id.id_view2));
        viewList.add(findViewById(R.id.id_pinglun));
        viewList.add(kaiShiRiqi);
        viewList.add(jieShuRiQi);
        viewList.add(shangCiXueXi);
        viewList.add(xueXiJinDu);
        viewList.add(dangQianJinDu);
        viewList.add(lv);
    }

    // 获取学习任务中评论
    private void loadPingLunData(String courseCode) {

        // 创建对象
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The course code from the task detail is the last argument; the two middle arguments are
        // passed empty.
        Call<EvaluationBean> call = server.learningEvaluation(Global.getToken(), "", "", courseCode);
        call.enqueue(new Callback<EvaluationBean>() {
            @Override
            public void onResponse(Call<EvaluationBean> call, Response<EvaluationBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // 处理data数据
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

    // 初始化视频播放组件
    private void initVideoView(String filePath) {

        Vitamio.isInitialized(getApplicationContext());

        // With an empty or null path no source or controller is set and the video stays blank.
        if (!TextUtils.isEmpty(filePath)) {
            videoView.setVideoPath(filePath);
            //绑定controller
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);

            //监听器
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Forces normal speed once the player is prepared.
                    mp.setPlaybackSpeed(1.0f);//设置速率
                }
            });
        }

    }

    // 页面跳转方法
    public static void runAction(Context context, String id, int requestCode) {
        // The caller gets the lastTime, position and courseCode extras back with this requestCode
        // when the page closes.
        Intent intent = new Intent(context, XueXiRenWuVideoDetailsActivity.class);
        intent.putExtra(ID, id);
        // Only an Activity can start for a result, so any other context starts nothing.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_full_small:
                // 获取屏幕方向
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // Selected state marks landscape; onKeyDown clears it when back leaves full
                    // screen.
                    fullSmall.setSelected(true);
                    // 切换屏幕为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    fullSmall.setSelected(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_red_packet:
                // 点击领取红包
                openPacket();
                break;
            default:
                break;
        }
    }

    // 手动领取红包
    private void openPacket() {
        mIvRedPacket.setVisibility(View.GONE);
        countDownTimerRedVisible.cancel();
        countDownTimerRedGone.cancel();
        View view = View.inflate(this, R.layout.dialog_bonuses, null);
        packetDialog = new MyDialog(this, view, R.style.mystyle);
        // Not cancelable, so back or an outside touch cannot dismiss it; only the close icon can.
        packetDialog.setCancelable(false);
        packetDialog.show();
        ImageView mIvClosePacket = (ImageView) view.findViewById(R.id.iv_close_packet);
        ImageView mIvOpenPacket = (ImageView) view.findViewById(R.id.iv_open_packet);
        LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.layout_content);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);

        // 点击关闭弹框
        mIvClosePacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packetDialog.dismiss();
                // Closing restarts the full wait of timeInterval seconds before the next packet.
                countdownTimeVisible();
            }
        });


        // 点击开红包
        mIvOpenPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the open button for the content area before the request, so the area shows
                // while the result is loading.
                mIvOpenPacket.setVisibility(View.GONE);
                mLlContent.setVisibility(View.VISIBLE);
                // 调取接口
                getBonuses(mTvTitle, mTvContent);

            }
        });

    }

    // 调取抢红包的接口
    private void getBonuses(final TextView mTvTitle, final TextView mTvContent) {
        // OkHttp创建请求客户端
        // 创建 OkHttp 构造器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, message);
            }
        });
        // 设置拦截器的级别，以查看请求和响应的详细信息为要解析的数据
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // 配置器设置拦截器
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        // 创建Retrofit构造器
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        // The bonus is requested for this task id.
        Call<GetBonusesBean> call = server.getBonuses(Global.getToken(), id);
        call.enqueue(new Callback<GetBonusesBean>() {
            @Override
            public void onResponse(Call<GetBonusesBean> call, Response<GetBonusesBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCode().equals("0")) {
                    // 数据处理
                    bonusesType(response.body().getData(), mTvTitle, mTvContent);
                } else {
                    // Errors here show getError, unlike the other requests, which show codeMsg.
                    MyApplication.showToast(response.body().getError());
                }
            }

            @Override
            public void onFailure(Call<GetBonusesBean> call, Throwable t) {

            }
        });
    }

    // 数据处理逻辑
    private void bonusesType(GetBonusesBean.DataBean data, TextView mTvTitle, TextView mTvContent) {
        // Type 0 shows the amount with a points suffix, type 1 with a cash suffix, and type 2
        // shows the server message; any other type leaves the title and content unchanged.
        switch (data.getRedBagType()) {
            case 0:
                // 积分红包
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("恭喜您，获得积分红包");
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(data.getAmount() + "积分");
                break;
            case 1:
                // 现金红包
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("恭喜您，获得现金红包");
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(data.getAmount() + "元");
                break;
            case 2:
                mTvTitle.setVisibility(View.VISIBLE);
                String message = data.getMessage();
                // Splits on the full-width comma: "A，B" puts A in the title and B below; text
                // after a second comma is dropped, and with no comma the whole message is the
                // title and the content is hidden.
                if (message.contains("，")) {
                    String[] split = message.split("，");
                    mTvTitle.setText(split[0]);
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(split[1]);
                } else {
                    mTvTitle.setText(message);
                    mTvContent.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the status bar and all listed views and lets the video group fill the
        // screen; portrait restores them and a fixed video height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏
            mIsFullScreen = true;
            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideViews(true);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            videoGroup.setLayoutParams(params);
            videoView.setVideoLayout(1, 0);
        } else {
            // 取消全屏
            mIsFullScreen = false;
            // 取消隐藏状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideViews(false);

            // 设置视频在竖屏时可见
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 210));
            videoGroup.setLayoutParams(params);
        }
    }

    // 创建集合保存所有需要隐藏的视图
    private List<View> viewList = new ArrayList<>();

    // 隐藏或显示布局中的所有组件
    public void hideViews(boolean isHide) {
        // Applies to every view added in initView, in the order they were added.
        if (isHide) {
            // 遍历集合所有的组件隐藏
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setVisibility(View.GONE);
            }

        } else {
            // 遍历集合所有视图显示
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen back is consumed and only rotates to portrait; mIsFullScreen turns false
        // when the configuration change arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFullScreen) {
            // 切换屏幕为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullSmall.setSelected(false);
            return true;
        } else {// 获取页面结束时间
            // Every other key, not only back, reaches this branch and rewrites the result before
            // the default handling.
            endTime = System.currentTimeMillis();
            Intent intent = getIntent();
            // 获取页面跳转时的停留时间
            intent.putExtra("lastTime", ((int) (endTime - startTime))/1000);

            // 获取视频播放位置
            intent.putExtra("position", ((int)videoView.getCurrentPosition())/1000)
                    .putExtra("courseCode", mData != null ? mData.getCourseCode() : null);
            setResult(RESULT_OK, intent);

            return super.onKeyDown(keyCode, event);
        }


    }
}
