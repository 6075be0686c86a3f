/*
 * Acts as a home menu. Six tiles open feature screens, a "more" tile switches to MainActivity, and
 * a banner pager scrolls images on a timer. Carousel image data is fetched once. Whether that
 * succeeds or fails, initViewPager then builds a 200-page adapter that cycles the fetched images,
 * or the bundled drawable when there are none, and starts a Handler loop that advances one page
 * every three seconds. The back key must be pressed twice within three seconds to close every
 * tracked activity and exit the process.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.ImageUrlBean;
import com.solvonix.ftqc.collector.ActivityCollector;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 引导
 */

public class LeadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press; it starts at 0, so the first press always only shows the hint.
     */
    private long lastTimeMills;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private int[] imgIds = new int[]{R.drawable.lead_banner};
    /**
     * Page count of the pager; starting near the middle leaves room to swipe in either direction,
     * and scrollOnce recenters before an end is reached.
     */
    public static final int VIEWPAGER_MAX = 200;
    public static final int SCROLL_WHAT = 1;
    /**
     * While true, the next scroll message ends the auto-scroll chain instead of re-posting.
     */
    private boolean isPauseScroll;
    private List<ImageUrlBean.Data> advertDatas;
    public static final long SCROLL_DURATION = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        initView();
        loadImageUrl();
    }

    private void loadImageUrl() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<ImageUrlBean> call = server.carousel(Global.getToken(), 1);
        call.enqueue(new Callback<ImageUrlBean>() {
            @Override
            public void onResponse(Call<ImageUrlBean> call, Response<ImageUrlBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    advertDatas = response.body().getData();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                // Runs on error codes too; advertDatas is then left as it was, so the pager falls
                // back to the bundled image.
                initViewPager();
            }

            @Override
            public void onFailure(Call<ImageUrlBean> call, Throwable t) {
                // A failed request still gets a working banner from the bundled drawable.
                initViewPager();
            }
        });
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        findViewById(R.id.id_rl_xuexi).setOnClickListener(this);
        findViewById(R.id.id_rl_zaixian_kaoshi).setOnClickListener(this);
        findViewById(R.id.id_rl_wenjian_diaocha).setOnClickListener(this);
        findViewById(R.id.id_rl_jifen_shangcheng).setOnClickListener(this);
        findViewById(R.id.id_rl_renli_ziyuan).setOnClickListener(this);
        findViewById(R.id.id_rl_tongzhi_zhongxin).setOnClickListener(this);
        findViewById(R.id.id_more).setOnClickListener(this);
    }

    private void initViewPager() {
        int size = advertDatas == null ? 0 : advertDatas.size();
        if (size == 0) {
            size = imgIds.length;
        }
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Starts on a multiple of the image count so that the first image shows. With 3 images,
        // 100 - 100 % 3 = 99; with 1 image it is 100.
        int currentPage = VIEWPAGER_MAX / 2 - VIEWPAGER_MAX / 2 % size;// %取整留余
        viewPager.setCurrentItem(currentPage);// 默认从中间开始，理论上可以左右无线滑动
        // Starts the timer chain; each handled message posts the next one.
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DURATION);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return VIEWPAGER_MAX;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(LeadActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (advertDatas != null && advertDatas.size() > 0) {
                // The position modulo the image count repeats the images across all 200 pages.
                GlideUtils.loadUrl(advertDatas.get(position % advertDatas.size()).getUrl(), iv);
            } else {
                iv.setImageResource(imgIds[position % imgIds.length]);
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem once the pager drops it.
            container.removeView((View) object);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_WHAT:
                    // The chain ends once this screen is finishing.
                    if (!isPauseScroll && !isFinishing()) {
                        scrollOnce();
                        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DURATION);
                    }
                    break;
            }
        }
    };

    private void scrollOnce() {
        if (viewPager == null) {
            return;
        }
        // No child views means no pages have been laid out yet, so this tick is skipped and the
        // next one tries again.
        int childCount = viewPager.getChildCount();
        if (childCount == 0) {
            return;
        }
        int size = advertDatas == null ? 0 : advertDatas.size();
        if (size == 0) {
            size = imgIds.length;
        }
        int currentPage = viewPager.getCurrentItem();
        // Near either end (past page 180 or below page 20), the pager jumps back to the middle
        // block while keeping the same image. With 3 images at page 181: offset 1, then 99 + 1 =
        // 100, and the pager moves on to 101.
        if (currentPage > VIEWPAGER_MAX * 9 / 10 || currentPage < VIEWPAGER_MAX * 1 / 10) {
            int offset = currentPage % size;
            currentPage = (VIEWPAGER_MAX / 2 - VIEWPAGER_MAX / 2 % size) + offset;
        }
        viewPager.setCurrentItem(currentPage + 1);
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, LeadActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_xuexi:
                XueXiRenWuActivity.runAction(this);
                break;
            case R.id.id_rl_zaixian_kaoshi:
                ZaiXianKaoShiActivity.runAction(this);
                break;
            case R.id.id_rl_wenjian_diaocha:
                QuestionnaireActivity.runAction(this);
                break;
            case R.id.id_rl_jifen_shangcheng:
                JiFenShangChengActivity.runAction(this);
                break;
            case R.id.id_rl_renli_ziyuan:
                AdministrativeActivity.runAction(this);
                break;
            case R.id.id_rl_tongzhi_zhongxin:
                MessageActivity.runAction(this);
                break;
            // MainActivity replaces this screen, so finishing here keeps back presses from
            // returning to it.
            case R.id.id_more:
                MainActivity.runAction(this);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Presses more than 3000 ms apart only show the hint and record the time; a second press
        // within that window exits.
        if (currentTimeMillis - lastTimeMills > 3000) {// 大于3秒，Toast提示即可
            Toast.makeText(this, "再次点击，退出应用", Toast.LENGTH_SHORT).show();
            lastTimeMills = currentTimeMillis;
        } else {// 小于3s，退出应用
            // Every activity in the collector is finished before the process is ended.
            ActivityCollector.finishAll();
            System.exit(0);
        }
        return;
    }

}
