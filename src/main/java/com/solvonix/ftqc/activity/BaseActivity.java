/*
 * Base for the app's screens: it registers each instance with ActivityCollector for its lifetime
 * and offers a lazily built loading dialog plus a shared placeholder for lists with nothing to
 * display.
 */
package com.solvonix.ftqc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.collector.ActivityCollector;

public class BaseActivity extends Activity {

    private ProgressDialog progressDialog;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy keeps only live activities in the collector;
        // subclasses must call super for both.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void showProgressDialog() {
        // Built once per activity and reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden, so callers may dismiss
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setEmptyView(ListView lv) {
        // AdapterView itself toggles the placeholder, showing it whenever the adapter reports zero
        // items.
        lv.setEmptyView(getEmptyView(lv));
    }

    /**
     * Called only when the list is empty.
     */
    public void setEmptyView(RecyclerView rv) {
        getEmptyView(rv).setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    /**
     * "暂无数据" placed right after the list in its parent, with the list's layout params.
     */
    private TextView getEmptyView(View list) {
        // One placeholder exists per activity: it sits beside whichever list asks first, and later
        // calls for other lists return that same view.
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setText("暂无数据");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) list.getParent();
            parent.addView(emptyView, parent.indexOfChild(list) + 1, list.getLayoutParams());
        }
        return emptyView;
    }
}
