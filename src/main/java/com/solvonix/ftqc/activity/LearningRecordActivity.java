/*
 * Shows learning progress for a chosen period, as a bar chart and a detail list. A spinner offers
 * the periods, and choosing any entry except the first fires two independent asynchronous
 * requests. Both send the token and the spinner position as a string. One response rebuilds
 * barChartList into per-date video and PDF counts for the chart; the other replaces the list
 * adapter with the detail items. The two responses can arrive in either order, and each updates
 * only its own view.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.LearningRecordDetailsAdapter;
import com.solvonix.ftqc.bean.LearningRecordBean;
import com.solvonix.ftqc.bean.LearningRecordDetailBean;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LearningRecordActivity extends BaseActivity {
    private TextView tvRight;
    private Spinner spinner;
    private ImageView back;
    private ListView lv;
    /**
     * Labels for the period spinner; a label's index is what gets sent to the server, so the order
     * of the entries added in initData fixes which period each number requests.
     */
    private List<String> spinnerList = new ArrayList<>();
    private List<LearningRecordDetailBean.Items> mDatas;
    private LearningRecordDetailsAdapter adapter;
    private BarChartView barChartView;
    /**
     * Reused across selections and cleared before each refill, so bars from an earlier period do
     * not pile up.
     */
    private List<BarChartView.BarChartItemBean> barChartList = new ArrayList<>();

    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexi_jindu);
        // initView must run first, because initData and initEvent both use the spinner it finds.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the first label and triggers no request, so the initial selection
                // at 0 loads nothing until the user picks a period.
                if (i != 0) {
                    // Both requests get the same position; for example, picking the third label
                    // gives i = 2, and both calls send "2".
                    loadLearningRecord(i);
                    loadLearningRecordDetails(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void initData() {
        // The order of these four adds fixes the indices 0 to 3 used as the period parameter.
        spinnerList.add("请选择");
        spinnerList.add("过去7天内");
        spinnerList.add("过去4周内");
        spinnerList.add("过去12个月");
        // This local ArrayAdapter is separate from the field named adapter, which holds the
        // detail-list adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.id_title);
        tvTitle.setText(R.string.xuexi_jindu);
        tvRight = (TextView) findViewById(R.id.id_tv_right);
        // The right-hand title text is made visible with its label; no click handler is attached
        // in this class.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.pk);
        lv = (ListView) findViewById(R.id.id_lv);
        spinner = (Spinner) findViewById(R.id.id_spinner);
        barChartView = (BarChartView) findViewById(R.id.id_bar_chart);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, LearningRecordActivity.class);
        context.startActivity(intent);
    }

    private void loadLearningRecord(int selectedItemPosition) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The position becomes a String by concatenation; for example, 1 becomes "1".
        Call<LearningRecordBean> call = server.learningRecord(Global.getToken(), selectedItemPosition + "");
        call.enqueue(new Callback<LearningRecordBean>() {
            @Override
            public void onResponse(Call<LearningRecordBean> call, Response<LearningRecordBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // The list is cleared only on success, so a failed or error response leaves
                    // the previous chart data in place.
                    barChartList.clear();
                    for (LearningRecordBean.Data data : response.body().getData()) {
                        // Each returned entry becomes one chart item carrying its date, video
                        // count and PDF count, in response order.
                        BarChartView.BarChartItemBean barChartItemBean = new BarChartView.BarChartItemBean(data.getDate(), data.getVideoCount(), data.getPdfCount());
                        barChartList.add(barChartItemBean);
                    }
                    // The same list instance is passed on each refresh.
                    barChartView.setData(barChartList);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<LearningRecordBean> call, Throwable t) {

            }
        });
    }

    private void loadLearningRecordDetails(int selectedItemPosition) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // This four-argument overload returns the detail bean; the last two arguments are sent as
        // empty strings.
        Call<LearningRecordDetailBean> call = server.learningRecord(Global.getToken(), selectedItemPosition + "", "", "");
        call.enqueue(new Callback<LearningRecordDetailBean>() {
            @Override
            public void onResponse(Call<LearningRecordDetailBean> call, Response<LearningRecordDetailBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    // Each success replaces mDatas and builds a fresh adapter, so the list shows
                    // only the latest period's items.
                    mDatas = response.body().getData().getItems();
                    adapter = new LearningRecordDetailsAdapter(mDatas);
                    lv.setAdapter(adapter);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<LearningRecordDetailBean> call, Throwable t) {
                // Also reached for a null body, which onResponse wraps in an HttpException before
                // calling here.
                Log.i("learningRecord", "onFailure: " + t);
            }
        });
    }

}
