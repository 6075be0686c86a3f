/*
 * Browses an organisation tree level by level. Each list comes from the server for a level value
 * and the id of the item clicked one level above. Before a new list replaces the shown one, the
 * old list is pushed onto cacheData and currentCategory is set to the stack size, so the two stay
 * equal. Back and a rightward fling pop the stack to show the previous list, and back closes the
 * screen only when nothing is cached. Clicking an item at the last level opens the employee screen
 * for it instead of loading another list.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.OrganizationAdapter;
import com.solvonix.ftqc.bean.OrganizationBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OrganizationActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    /**
     * Shown list, bound by reference to the adapter. It is cleared and refilled in place so
     * notifyDataSetChanged picks up the new rows.
     */
    private List<OrganizationBean.Data> mDatas = new ArrayList<OrganizationBean.Data>();
    private OrganizationAdapter adapter;
    private GestureDetector gestureDetector;

    /**
     * Level values sent to the server; currentCategory indexes this array and moves up when a
     * clicked item's list comes and down on useCache.
     */
    private int[] category = {0,1,2,3,4,5};

    private int currentCategory = 0;

    /**
     * Stack of earlier lists, one copy per level above the current one. The top entry is the list
     * to return to.
     */
    private List<List<OrganizationBean.Data>> cacheData = new ArrayList<List<OrganizationBean.Data>>();
    /**
     * True only while a fling is being handled, so item clicks are ignored during it.
     */
    private boolean scrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        initView();
        // Starts at level value 0 with upper id 0.
        loadData(category[currentCategory],0);
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up one level while any list is cached, and closes the screen only at the
                // top.
                if(!useCache()) {
                    finish();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!scrolling) {
                    OrganizationBean.Data data = mDatas.get(position);
                    // Example: at level index 2, a click loads level value 3 under the clicked
                    // item's id. At index 5, the last, it opens the employee screen instead.
                    if (currentCategory < category.length - 1) {
                        loadData(category[currentCategory + 1], data.getCurrentId());
                    } else if (currentCategory == category.length - 1) {
                        EmployeeActivity.runAction(OrganizationActivity.this, data.getCurrentId());
                    }
                }
            }
        });

        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling ending more than 400 pixels to the right of where it began goes up one
                // level. The detector only observes, since dispatchTouchEvent passes every event
                // on anyway.
                if(e2.getX() - e1.getX() > 400 ){
                    scrolling = true;
                    useCache();
                    scrolling = false;
                }
                return false;
            }
        });
    }

    private void loadData(int category,int upperId) {
        // The dialog is dismissed in both callbacks, including when a missing body is routed to
        // onFailure.
        showProgressDialog();
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<OrganizationBean> call = server.organization(Global.getToken(),category,upperId);
        call.enqueue(new Callback<OrganizationBean>() {
            @Override
            public void onResponse(Call<OrganizationBean> call, Response<OrganizationBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())){
                    // The old list is cached before it is replaced. An empty list, as before the
                    // first load, is not cached.
                    addToCache();
                    // The level advances only once its list has come, one level per cached list.
                    currentCategory = cacheData.size();
                    mDatas.clear();
                    mDatas.addAll(response.body().getData());
                    // The adapter is created on the first successful load and then reused.
                    // useCache touches it only when the cache is non-empty, which can only happen
                    // after this point.
                    if(adapter == null){
                        adapter = new OrganizationAdapter(mDatas);
                        lv.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<OrganizationBean> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private void addToCache(){
        if(mDatas.size() > 0) {
            // A copy is stored because mDatas is cleared and refilled in place right after.
            List<OrganizationBean.Data> dataList = new ArrayList<OrganizationBean.Data>();
            dataList.addAll(mDatas);
            cacheData.add(dataList);
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.id_title)).setText("组织架构");
        lv = (ListView) findViewById(R.id.id_lv);
        back = (ImageView) findViewById(R.id.id_iv_left);
    }

    public static void runAction(Context context){
        Intent intent = new Intent(context,OrganizationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector first and then through normal dispatch, so
        // flings are seen anywhere on the screen.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pops the top cached list back into view and lowers the level by one. It returns false and
     * changes nothing when no list is cached. Example: after two drill-downs the stack holds two
     * lists at level 2; one call shows the level-1 list and leaves one cached list at level 1.
     */
    private boolean useCache(){
        if(cacheData.size() > 0){
            mDatas.clear();
            mDatas.addAll(cacheData.get(cacheData.size()-1));
            adapter.notifyDataSetChanged();
            cacheData.remove(cacheData.size()-1);
            currentCategory --;
            return true;
        }
        return false;
    }
}
