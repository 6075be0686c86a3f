/*
 * Backs a RecyclerView of class tests. Each row inflates the test item layout, shows the test name
 * and time, and colours the finished label. The click callback is read at bind time, so
 * setListener must be called before rows are bound if they are to be clickable.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.SuiTangCeShiBean;

import java.util.List;

/**
 * 随堂测试: one row per test with its name, time and finished state.
 */
public class SuiTangCeShiAdapter extends RecyclerView.Adapter<SuiTangCeShiAdapter.ViewHolder> {

    private List<SuiTangCeShiBean.Data> mDatas;
    private Context context;
    /**
     * Optional. While it is null, no row gets a click handler.
     */
    private OnItemClickListener listener;

    public SuiTangCeShiAdapter(Context context, List<SuiTangCeShiBean.Data> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suitang_ceshi_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SuiTangCeShiBean.Data data = mDatas.get(position);
        holder.title.setText(data.getTestName());
        // The score view is used here to show the test time.
        holder.score.setText(data.getTestTime());
        // Only the string "1" counts as finished. Any other value, null included, gives the red
        // unfinished label.
        if ("1".equals(data.getIsFinished())) {
            holder.complete.setText("已完成");
            holder.complete.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.complete.setText("未完成");
            holder.complete.setTextColor(context.getResources().getColor(R.color.red));
        }
        if (listener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes back the position captured when this row was bound.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Requires the list passed to the constructor to be non-null.
        return mDatas.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView score;
        private TextView complete;
        private RelativeLayout root;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.id_root);
            title = (TextView) view.findViewById(R.id.id_title);
            score = (TextView) view.findViewById(R.id.id_score);
            complete = (TextView) view.findViewById(R.id.id_complete);
            // The item layout's image view is not used in this list and is hidden once, when the
            // holder is created.
            view.findViewById(R.id.id_image).setVisibility(View.GONE);
        }
    }
}
