/*
 * Shows one row per test record in a RecyclerView, filling each Data item's course name, a
 * finished or unfinished label, a score line and an image. The adapter keeps a reference to the
 * caller's list, so the count and rows follow that list as it stands at each bind. A listener set
 * through setListener is attached to each row's root view when that row is bound.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.SuiTangCeShiDetailsBean;

import java.util.List;

public class SuiTangCeShiDetailsAdapter extends RecyclerView.Adapter<SuiTangCeShiDetailsAdapter.ViewHolder> {

    private List<SuiTangCeShiDetailsBean.Data> mDatas;
    private Context context;
    private OnItemClickListener listener;

    public SuiTangCeShiDetailsAdapter(Context context, List<SuiTangCeShiDetailsBean.Data> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public SuiTangCeShiDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suitang_ceshi_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SuiTangCeShiDetailsBean.Data data = mDatas.get(position);
        holder.title.setText(data.getCourseName());
        // Only the string "1" counts as finished; any other value, including null, takes the
        // unfinished branch, and calling equals on the literal keeps a null from throwing.
        if ("1".equals(data.getIsFinished())) {
            holder.complete.setText("已完成");
            holder.complete.setTextColor(context.getResources().getColor(R.color.green));
            // 60 is the pass mark: a score of 75 shows in green with the passed image, while 59
            // shows in orange with the not-passed image.
            if (data.getTestScore() >= 60) {
                // Html.fromHtml turns the big and font tags into styled spans, so only the number
                // is enlarged and coloured.
                holder.score.setText(Html.fromHtml("您的分数" + "<big><font color='#31b666'>" + data.getTestScore() + "</font></big>" + "分"));
                holder.image.setImageResource(R.drawable.tongguo);
            } else {
                holder.score.setText(Html.fromHtml("您的分数" + "<big><font color='#fb8849'>" + data.getTestScore() + "</font></big>" + "分"));
                holder.image.setImageResource(R.drawable.wei_tongguo);
            }
        } else {
            holder.complete.setText("未完成");
            holder.complete.setTextColor(context.getResources().getColor(R.color.red));
            // Unfinished rows show the fixed pass mark of 60 instead of a score.
            holder.score.setText(Html.fromHtml("及格分数" + "<big>60</big>" + "分"));
            holder.image.setImageResource(R.drawable.quwancheng);
        }
        
        // The listener is read at bind time, so one set after rows are bound reaches them only
        // when they are bound again.
        if (listener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // 设置点击事件回调
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView score;
        private TextView complete;
        private RelativeLayout root;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.id_root);
            image = (ImageView) view.findViewById(R.id.id_image);
            complete = (TextView) view.findViewById(R.id.id_complete);
            title = (TextView) view.findViewById(R.id.id_title);
            score = (TextView) view.findViewById(R.id.id_score);
        }
    }
}
