/*
 * Main screen: a ViewPager holding four pages, with a bottom bar of four tabs kept in step with
 * it. onCreate must build the page list in initData before the adapter is set, because the adapter
 * reads that same list. A tab click highlights its tab and moves the pager. A page change, whether
 * by swipe or by setCurrentItem, records the position, asks that page to load its data and
 * highlights its tab. The selected position is saved across recreation, activity results go to the
 * share library and, for a picked photo, to the personal page, and two back presses within three
 * seconds close the app.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.collector.ActivityCollector;
import com.solvonix.ftqc.pager.AiWenPager;
import com.solvonix.ftqc.pager.BasePager;
import com.solvonix.ftqc.pager.GeRenPager;
import com.solvonix.ftqc.pager.KaoShiPager;
import com.solvonix.ftqc.pager.XueXiPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout llXueXi,llKaoShi,llAiWen,llGeRen;
    private ImageView ivXueXi,ivKaoShi,ivAiWen,ivGeRen;
    private TextView tvXueXi,tvKaoShi,tvAiWen,tvGeRen;

    /**
     * Pages in tab order, handed by reference to the adapter, so the adapter's count and views
     * come from this list.
     */
    private List<BasePager> pagerList = new ArrayList<BasePager>();

    /**
     * Positions shared by the tab bar, the pager and pagerList. Each constant must equal the index
     * at which initData adds the matching page.
     */
    private static final int XUEXI = 0,KAOSHI=1,AIWEN=2,GEREN=3;

    //已选中的页
    private int selectPagerPosition = 0;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastTimeMills;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initEvent();
        // Set last so the adapter sees all four pages. The first page gets no onPageSelected call
        // here, so this activity does not invoke its initData at start.
        viewPager.setAdapter(new ViewPagerAdapter(pagerList));
    }

    private void initData() {
        pagerList.add(new XueXiPager(this));
        pagerList.add(new KaoShiPager(this));
        pagerList.add(new AiWenPager(this));
        pagerList.add(new GeRenPager(this));
    }

    private void initEvent() {
        llGeRen.setOnClickListener(this);
        llKaoShi.setOnClickListener(this);
        llAiWen.setOnClickListener(this);
        llXueXi.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls that change the page, so the
                // selected page reloads its data on every visit, not only the first.
                selectPagerPosition = position;
                BasePager basePager = pagerList.get(position);
                basePager.initData();
                setBottomSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);

        llXueXi = (LinearLayout) findViewById(R.id.id_ll_xuexi);
        llKaoShi = (LinearLayout) findViewById(R.id.id_ll_kaoshi);
        llAiWen = (LinearLayout) findViewById(R.id.id_ll_aiwen);
        llGeRen = (LinearLayout) findViewById(R.id.id_ll_geren);

        ivXueXi = (ImageView) findViewById(R.id.id_iv_xuexi);
        ivKaoShi = (ImageView) findViewById(R.id.id_iv_kaoshi);
        ivAiWen = (ImageView) findViewById(R.id.id_iv_aiwen);
        ivGeRen = (ImageView) findViewById(R.id.id_iv_geren);

        tvXueXi = (TextView) findViewById(R.id.id_tv_xuexi);
        tvKaoShi = (TextView) findViewById(R.id.id_tv_kaoshi);
        tvAiWen = (TextView) findViewById(R.id.id_tv_aiwen);
        tvGeRen = (TextView) findViewById(R.id.id_tv_geren);
    }

    public static void runAction(Context context){
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Highlights the tab at once, then moves the pager. If the page really changes,
        // onPageSelected highlights it again and loads that page's data. Tapping the current tab
        // only repaints the bar.
        switch (v.getId()){
            case R.id.id_ll_xuexi:
                setBottomSelect(XUEXI);
                viewPager.setCurrentItem(XUEXI);
                break;
            case R.id.id_ll_kaoshi:
                setBottomSelect(KAOSHI);
                viewPager.setCurrentItem(KAOSHI);
                break;
            case R.id.id_ll_aiwen:
                setBottomSelect(AIWEN);
                viewPager.setCurrentItem(AIWEN);
                break;
            case R.id.id_ll_geren:
                setBottomSelect(GEREN);
                viewPager.setCurrentItem(GEREN);
                break;
        }
    }

    private void setBottomSelect(int position) {
        // All tabs are reset first so exactly one shows the selected icon and blue text. A
        // position outside 0 to 3 leaves them all unselected.
        resetBottom();
        switch (position){
            case XUEXI:
                ivXueXi.setImageResource(R.drawable.xuexi_select);
                tvXueXi.setTextColor(getResources().getColor(R.color.blue));
                break;
            case KAOSHI:
                ivKaoShi.setImageResource(R.drawable.kaoshi_select);
                tvKaoShi.setTextColor(getResources().getColor(R.color.blue));
                break;
            case AIWEN:
                ivAiWen.setImageResource(R.drawable.aiwen_select);
                tvAiWen.setTextColor(getResources().getColor(R.color.blue));
                break;
            case GEREN:
                ivGeRen.setImageResource(R.drawable.geren_select);
                tvGeRen.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    private void resetBottom(){
        ivXueXi.setImageResource(R.drawable.xuexi_normal);
        tvXueXi.setTextColor(getResources().getColor(R.color.dark_gray));

        ivKaoShi.setImageResource(R.drawable.kaoshi_normal);
        tvKaoShi.setTextColor(getResources().getColor(R.color.dark_gray));

        ivAiWen.setImageResource(R.drawable.aiwen_normal);
        tvAiWen.setTextColor(getResources().getColor(R.color.dark_gray));

        ivGeRen.setImageResource(R.drawable.geren_normal);
        tvGeRen.setTextColor(getResources().getColor(R.color.dark_gray));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "position" must match the one read in onRestoreInstanceState.
        outState.putInt("position",selectPagerPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the adapter is already set and setCurrentItem can move to
        // the saved page.
        int position = savedInstanceState.getInt("position");
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every result, before any check, so the share library sees the results of
        // flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        if(RESULT_OK == resultCode){
            // A picked photo path goes to the personal page.
            if(requestCode == GeRenPager.REUQEST_CODE_SELECT_PICTURE){
                String picPath = data.getStringExtra("photo_path");
                // Guards the cast in case the page at index GEREN is of another type.
                if(pagerList.get(GEREN) instanceof  GeRenPager){
                    GeRenPager pager = (GeRenPager) pagerList.get(GEREN);
                    pager.setPicPath(picPath);
                }
            }
        }
    }

    /**
     * Adapter over the activity's page list. Each page supplies one root view, which is reused as
     * that page's key object.
     */
    public class ViewPagerAdapter extends PagerAdapter{
        private List<BasePager> pagerList;
        public ViewPagerAdapter(List<BasePager> pagerList) {
            this.pagerList = pagerList;
        }

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same root view is added to the container and returned as the key, which is why
            // isViewFromObject can compare by identity.
            container.addView(pagerList.get(position).getRootView());
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The page object stays in the list and hands back the same
            // view when instantiated again.
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: a press at time t shows the hint. Another press at t+2000 ms exits, while one
        // at t+4000 ms shows the hint again and restarts the window.
        if(current - lastTimeMills > 3000){
            Toast.makeText(this,"再次点击，退出应用",Toast.LENGTH_SHORT).show();
            lastTimeMills = current;
        }else{
            // Finishes every collected activity before ending the process.
            ActivityCollector.finishAll();
            System.exit(0);
        }
    }
}
