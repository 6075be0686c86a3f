/*
 * Builds the learning tab: six shortcut cells that each open an activity, above a banner pager
 * that advances every three seconds. initView inflates the layout, fills the grid, creates the
 * Handler and then requests the carousel list asynchronously with category value 2. Every outcome
 * of that request ends in initViewPager, which installs the adapter, picks a starting page in the
 * middle of a fixed 200-page range and starts the timed chain. advertDatas is shared by the
 * adapter and scrollOnce; while it is null or empty, both use the single local banner in imgIds
 * instead. initHandler has to run before the request is sent, because the callback posts to
 * mHandler.
 */
package com.solvonix.ftqc.pager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.activity.KeChengGuanLiActivity;
import com.solvonix.ftqc.activity.LearningEvaluationActivity;
import com.solvonix.ftqc.activity.LearningRecordActivity;
import com.solvonix.ftqc.activity.NoteManagerActivity;
import com.solvonix.ftqc.activity.PeiXunZhiBoActivity;
import com.solvonix.ftqc.activity.XueXiRenWuActivity;
import com.solvonix.ftqc.bean.ImageUrlBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学习界面
 */
public class XueXiPager extends BasePager {

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private GridView gridView;
    private Handler mHandler;
    /**
     * Local banner shown when no advert list is available. It must hold at least one entry, since
     * its length is used as a divisor.
     */
    private int[] imgIds;
    /**
     * Label resources, matched by index to the icons in gvIds. The grid count comes from gvIds, so
     * both arrays need the same length.
     */
    private int[] gvNames;
    private int[] gvIds;
    /**
     * Filled only by a response whose code is "0". Otherwise it keeps its last value, starting as
     * null.
     */
    private List<ImageUrlBean.Data> advertDatas;

    public static final int SCROLL_WHAT = 1;
    public static final long SCROLL_DURATION = 3000;
    private boolean isPauseScroll;//是否暂停滚动页面
    /**
     * The adapter always reports this many pages and wraps each position onto the real list with a
     * modulo, giving a looping appearance.
     */
    public static final int VIEWPAGER_MAX = 200;//viewPager的数量

    public XueXiPager(Context context) {
        super(context);
    }

    private void initHandler() {
        // Bound to the Looper of the thread running initHandler. Handling SCROLL_WHAT advances one
        // page and schedules the next message, so one message keeps the loop alive.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SCROLL_WHAT:
                        // The chain ends once the hosting screen is finishing.
                        if (!isPauseScroll && !((Activity) context).isFinishing()) {
                            scrollOnce();//滚动一次
                            mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DURATION);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Override
    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_xuexi, null);
        viewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        gridView = (GridView) view.findViewById(R.id.id_gv);

        imgIds = new int[]{
                R.drawable.xuexi_banner,
        };

        initGridView();
        // Placed before loadImageUrl because the response callback calls initViewPager, which uses
        // mHandler.
        initHandler();

        loadImageUrl();
        return view;
    }

    @Override
    public void initData() {
        // Depends on initView having created mHandler already.
        startScroll();//开始滚动viewpager
    }

    private void initGridView() {
        gvIds = new int[]{
                R.drawable.xuexi_renwu,
                R.drawable.kecheng_guanli,
                R.drawable.xuexi_jilu,
                R.drawable.xuexi_pingjia,
                R.drawable.xuexi_bji,
                R.drawable.peixun_zhibo,
        };

        gvNames = new int[]{
                R.string.xuexi_renwu,
                R.string.kecheng_guanli,
                R.string.xuexi_jilu,
                R.string.xuexi_pingjia,
                R.string.xuexi_biji,
                R.string.peixun_zhibo,
        };

        gridView.setAdapter(new GridViewAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Case numbers are grid positions in the order of gvIds and gvNames. Reordering
                // the arrays without this switch would open the wrong activity.
                switch (position) {
                    case 0:
                        XueXiRenWuActivity.runAction(context);
                        break;
                    case 1:
                        KeChengGuanLiActivity.runAction(context);
                        break;
                    case 2:
                        LearningRecordActivity.runAction(context);
                        break;
                    case 3:
                        LearningEvaluationActivity.runAction(context);
                        break;
                    case 4:
                        NoteManagerActivity.runAction(context);
                        break;
                    case 5:
                        PeiXunZhiBoActivity.runAction(context);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gvIds.length;
        }

        @Override
        public Object getItem(int position) {
            return gvIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call; icon and label come from the same index of the
            // two arrays.
            View view = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
            ImageView iv = (ImageView) view.findViewById(R.id.id_iv);
            TextView tv = (TextView) view.findViewById(R.id.id_tv);
            iv.setImageResource(gvIds[position]);
            tv.setText(gvNames[position]);
            return view;
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return VIEWPAGER_MAX;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are returned from instantiateItem as bare ImageViews, so the view and its key
            // object are the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if(advertDatas != null && advertDatas.size() > 0){
                // Wraps the page number onto the advert list: page 100 with 6 adverts gives 100 %
                // 6 = 4, so advert 4 is shown.
                GlideUtils.loadUrl(advertDatas.get(position % advertDatas.size()).getUrl(), iv);
            }else{
                // With the single fallback drawable, every page maps to index 0.
                iv.setImageResource(imgIds[position % imgIds.length]);
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView added in instantiateItem when the pager discards that page.
            container.removeView((View) object);
        }
    }

    /**
     * 获取轮播图地址
     */
    private void loadImageUrl() {
        ServerInterface serverInterface = RetrofitUtil.getServerInteface();
        // Sends the stored token with the constant 2, where KaoShiPager uses 3 in the same call.
        Call<ImageUrlBean> call = serverInterface.carousel(Global.getToken(), 2);
        call.enqueue(new Callback<ImageUrlBean>() {
            @Override
            public void onResponse(Call<ImageUrlBean> call, Response<ImageUrlBean> response) {
                // A bodiless response still builds the pager, using whatever advertDatas already
                // holds.
                if (response.body() == null) {
                    initViewPager();
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    advertDatas = response.body().getData();
                } else {
                    // A non-zero code shows the server message and leaves advertDatas unchanged
                    // before the pager is built anyway.
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                initViewPager();
            }

            @Override
            public void onFailure(Call<ImageUrlBean> call, Throwable t) {
                // On failure the pager is still built, so the local banner appears.
                initViewPager();
            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        int size = 0;
        if(advertDatas != null){
            size = advertDatas.size();
        }
        if(size == 0){
            size = imgIds.length;
        }
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        int index = VIEWPAGER_MAX/2;
        // Moves the start page down to a multiple of size so that it maps to item 0. With 6
        // adverts, 100 - 100 % 6 = 96 and 96 % 6 = 0.
        index = index - index % size;
        viewPager.setCurrentItem(index);
        //一开始就发消息，让viewpager滚动起来
        mHandler.removeMessages(SCROLL_WHAT);
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DURATION);
    }

    /**
     * 外部调用，开始滚动图片
     */
    public void startScroll() {
        isPauseScroll = false;
        // Removing the queued message first makes repeated calls reset the delay instead of adding
        // a parallel loop.
        mHandler.removeMessages(SCROLL_WHAT);
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DURATION);
    }

    /**
     * 滚动一次
     */
    private void scrollOnce() {
        if (viewPager == null) {
            return;
        }
        int count = viewPager.getChildCount();
        // With no pages created yet, for example before the adapter is set by the network
        // callback, this tick does nothing, though the handler still schedules the next one.
        if (count == 0) {
            return;
        }
        int size = 0;
        if(advertDatas != null){
            size = advertDatas.size();
        }
        if(size == 0){
            size = imgIds.length;
        }
        int index = viewPager.getCurrentItem();//获取当前的索引
        // Outside pages 20 to 180 the index jumps to the matching item in the middle block. With 6
        // items and index 15: 15 % 6 = 3, then 96 + 3 = 99, and the pager goes to 100, which is
        // item 4, the one after item 3.
        if (index > VIEWPAGER_MAX - 20 || index < 20) {//接近两端时回到中间
            index = index % size;//计算出虚拟索引。
            index = VIEWPAGER_MAX/2 - VIEWPAGER_MAX/2 % size + index;//重新计算索引
        }
        // Always advances exactly one page, so the next tick continues from the page just set.
        viewPager.setCurrentItem(index + 1);//切换到下一页
    }
}
