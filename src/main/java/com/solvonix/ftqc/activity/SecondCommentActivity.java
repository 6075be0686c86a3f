/*
 * Shows a paged list of second-level comments for the item whose id arrives in the launching
 * intent. Pull-down reloads from page 1, pull-up appends the next page, and a button opens the
 * comment screen for that id. loadData is the single fetch path: it chooses the page, replaces or
 * appends items in mDatas on success, advances pageIndex, and stops both refresh indicators
 * whenever a response or failure is handled.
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
import com.solvonix.ftqc.adapter.SecondCommentAdapter;
import com.solvonix.ftqc.bean.AiWenPingLunBean;
import com.solvonix.ftqc.bean.AiWenPingLunItem;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshBase;
import com.solvonix.ftqc.pulltorefreshview.PullToRefreshListView;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 二级评论
 */
public class SecondCommentActivity extends BaseActivity {
    private PullToRefreshListView ptrlv;
    private TextView addComment;
    /**
     * pageIndex is the next page to request; it starts at 1 and advances only after a successful
     * load.
     */
    private int pageSize=10,pageIndex=1;
    private int id;
    /**
     * The adapter holds this same list, so the list is cleared and appended to, never replaced.
     */
    private List<AiWenPingLunItem> mDatas=new ArrayList<>();
    private SecondCommentAdapter adapter;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_comment);
        // The id defaults to 0 when the launching intent carries no "id" extra.
        id=getIntent().getIntExtra("id",0);
        initView();
        // The first load requests page 1, the starting value of pageIndex, without clearing,
        // because the list is still empty.
        loadData(false);
        initEvent();
    }

    private void initEvent() {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });

        addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentActivity.runAction(SecondCommentActivity.this,""+id,2);
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        ServerInterface server= RetrofitUtil.getServerInteface();
        // Refresh always asks for page 1, and load-more asks for pageIndex. Trace: the first load
        // gets page 1 and sets pageIndex to 2, a pull-up fetches page 2 and sets it to 3, and a
        // pull-down fetches page 1 again and resets it to 2.
        final int page=isRefresh?1:pageIndex;
        Call<AiWenPingLunBean> call=server.questionCommentSec(Global.getToken(),id,page,pageSize);
        call.enqueue(new Callback<AiWenPingLunBean>() {
            @Override
            public void onResponse(Call<AiWenPingLunBean> call, Response<AiWenPingLunBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())){
                    // The list is cleared only once the new page has arrived, so a failed refresh
                    // keeps the old rows on screen.
                    if(isRefresh){
                        mDatas.clear();
                    }
                    mDatas.addAll(response.body().getData().getItems());
                    // The adapter is created on the first successful page and bound to mDatas;
                    // later pages reuse it through notifyDataSetChanged.
                    if(adapter==null) {
                        adapter = new SecondCommentAdapter(mDatas);
                        ptrlv.getRefreshableView().setAdapter(adapter);
                    }
                    // A failed request skips this step, so the next pull-up asks for the same page
                    // again.
                    pageIndex=page+1;
                    adapter.notifyDataSetChanged();
                    closePullUpAndDown();
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                    closePullUpAndDown();
                }
            }

            @Override
            public void onFailure(Call<AiWenPingLunBean> call, Throwable t) {
                MyApplication.showToast("加载失败");
                closePullUpAndDown();
            }
        });
    }

    private void initView() {
        ((TextView)findViewById(R.id.id_title)).setText("评论");
        ptrlv=(PullToRefreshListView)findViewById(R.id.id_ptrlv);
        addComment=(TextView)findViewById(R.id.id_add_comment);
        back=(ImageView)findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public static void runAction(Context context,int id){
        Intent intent=new Intent(context,SecondCommentActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /**
     * Both ends are completed regardless of which gesture started the load, so one call covers
     * refresh, load-more and the first load.
     */
    private void closePullUpAndDown(){
        ptrlv.onPullUpRefreshComplete();
        ptrlv.onPullDownRefreshComplete();
    }
}
