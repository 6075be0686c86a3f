/*
 * Shows the user's own rank and three leaderboards (dealer, region, total) from a single ranking
 * request, switched with a three-segment control. initView fills the header with the signed-in
 * user's name and portrait from Global. loadData stores the response in the data field and builds
 * only the dealer list. The segment listener reads that cached data to update the rank text, build
 * the region or total adapter on first use, swap which list is visible and refresh the cover.
 * Segment taps before a successful response do nothing, because data is still null.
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
import com.solvonix.ftqc.adapter.RankAdapter;
import com.solvonix.ftqc.bean.RankBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.SegmentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 排行
 */
public class RankActivity extends BaseActivity {
    private SegmentView segmentView;
    private ListView dealerLv,regionLv,totalLv;
    /**
     * dealerAdapter is built when the data loads; the other two are created lazily the first time
     * their segment is selected and are reused after that.
     */
    private RankAdapter dealerAdapter,regionAdapter,totalAdapter;
    private ImageView back,head,ivFengMian;
    private TextView name,score,rank,tvFengMian;
    /**
     * Holds the payload of the last successful request; the segment listener reads it instead of
     * calling the server again.
     */
    private RankBean.Data data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        segmentView.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int index) {
                if(data!=null){
                    if(index==0) {
                        // The rank label wraps the number, so a self ranking of 3 becomes "第3名".
                        rank.setText("第" + data.getDealerRanking().getSelfRanking()+ "名");
                        dealerLv.setVisibility(View.VISIBLE);
                        regionLv.setVisibility(View.GONE);
                        totalLv.setVisibility(View.GONE);
                        // The cover shows the first entry of the selected list, its name with a
                        // caption and its portrait, and it is updated only when that list is
                        // non-empty.
                        if(data.getDealerRanking().getRankingList()!=null&&data.getDealerRanking().getRankingList().size()>0){
                            RankBean.Item item=data.getDealerRanking().getRankingList().get(0);
                            tvFengMian.setText(item.getName()+"占领了封面");
                            GlideUtils.loadUrl(item.getListPortrait(),ivFengMian);
                        }
                    }else if(index==1) {
                        rank.setText("第" + data.getRegionRanking().getSelfRanking()+ "名");
                        // The adapter is built once; if the ranking list is null the adapter stays
                        // null, and the check repeats on every later tap of this segment.
                        if(regionAdapter==null) {
                            if(data.getRegionRanking().getRankingList()!=null){
                                regionAdapter = new RankAdapter(data.getRegionRanking().getRankingList());
                                regionLv.setAdapter(regionAdapter);
                            }
                        }
                        // Each branch sets the visibility of all three lists, so only the selected
                        // leaderboard stays shown.
                        dealerLv.setVisibility(View.GONE);
                        regionLv.setVisibility(View.VISIBLE);
                        totalLv.setVisibility(View.GONE);
                        if(data.getRegionRanking().getRankingList()!=null&&data.getRegionRanking().getRankingList().size()>0){
                            RankBean.Item item=data.getRegionRanking().getRankingList().get(0);
                            tvFengMian.setText(item.getName()+"占领了封面");
                            GlideUtils.loadUrl(item.getListPortrait(),ivFengMian);
                        }
                    }else{
                        rank.setText("第" + data.getTotalRanking().getSelfRanking()+ "名");
                        if(totalAdapter==null){
                            if(data.getTotalRanking().getRankingList()!=null){
                                totalAdapter=new RankAdapter(data.getTotalRanking().getRankingList());
                                totalLv.setAdapter(totalAdapter);
                            }
                        }
                        dealerLv.setVisibility(View.GONE);
                        regionLv.setVisibility(View.GONE);
                        totalLv.setVisibility(View.VISIBLE);
                        if(data.getTotalRanking().getRankingList()!=null&&data.getTotalRanking().getRankingList().size()>0){
                            RankBean.Item item=data.getTotalRanking().getRankingList().get(0);
                            tvFengMian.setText(item.getName()+"占领了封面");
                            GlideUtils.loadUrl(item.getListPortrait(),ivFengMian);
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        ServerInterface server= RetrofitUtil.getServerInteface();
        Call<RankBean> call=server.ranking(Global.getToken());
        call.enqueue(new Callback<RankBean>() {
            @Override
            public void onResponse(Call<RankBean> call, Response<RankBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())){
                    // The payload is stored before the views are updated so the segment listener
                    // can reuse it; the dealer leaderboard filled here matches segment 0.
                    data=response.body().getData();
                    rank.setText("第" + data.getDealerRanking().getSelfRanking()+ "名");
                    if(data.getDealerRanking().getRankingList()!=null&&data.getDealerRanking().getRankingList().size()>0){
                        tvFengMian.setText(data.getDealerRanking().getRankingList().get(0).getName()+"占领了封面");
                        GlideUtils.loadUrl(data.getDealerRanking().getRankingList().get(0).getListPortrait(),ivFengMian);
                    }
                    if(data.getDealerRanking().getRankingList()!=null){
                        dealerAdapter=new RankAdapter(data.getDealerRanking().getRankingList());
                        dealerLv.setAdapter(dealerAdapter);
                    }
                }else{
                    // On a non-"0" code, data stays null, so later segment taps change nothing.
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<RankBean> call, Throwable t) {

            }
        });
    }

    private void initView() {
        segmentView=(SegmentView)findViewById(R.id.id_sv);
        segmentView.setSegmentNumber(3);
        segmentView.setSegmentText("经销商排行",0);
        segmentView.setSegmentText("区域排行",1);
        segmentView.setSegmentText("总排行",2);
        head=(ImageView)findViewById(R.id.id_head);
        name=(TextView)findViewById(R.id.id_name);
        score=(TextView)findViewById(R.id.id_score);
        rank=(TextView)findViewById(R.id.id_rank);
        name.setText(Global.getData().getName());
        GlideUtils.loadUrl(Global.getData().getHeadPic(),head);
        dealerLv=(ListView)findViewById(R.id.id_lv1);
        regionLv=(ListView)findViewById(R.id.id_lv2);
        totalLv=(ListView)findViewById(R.id.id_lv3);
        ivFengMian=(ImageView)findViewById(R.id.id_iv_fengmian);
        tvFengMian=(TextView)findViewById(R.id.id_fengmian);
        back=(ImageView)findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void runAction(Context context){
        Intent intent=new Intent(context,RankActivity.class);
        context.startActivity(intent);
    }

}
