/*
 * Shows gifts as RecyclerView rows. onCreateViewHolder inflates one layout for every row, and
 * onBindViewHolder fills the name, point cost and first image from the gift at the same index. Row
 * clicks go to an OnItemClickListener with the row's position, but only if setListener was called
 * before that row was bound.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.JiFenShangChengBean;
import com.solvonix.ftqc.utils.GlideUtils;

import java.util.List;

/**
 * 积分商城
 */

public class JiFenShangChengAdapter extends RecyclerView.Adapter<JiFenShangChengAdapter.MyViewHolder> {

    private OnItemClickListener listener;

    private Context context;

    /**
     * Held by reference as given; getItemCount reads its size directly, so it must not be null.
     */
    private List<JiFenShangChengBean.Gift> giftList;

    public JiFenShangChengAdapter(Context context, List<JiFenShangChengBean.Gift> giftList) {
        this.context = context;
        this.giftList = giftList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jifen_shangcheng, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        JiFenShangChengBean.Gift gift = giftList.get(position);

        holder.name.setText(gift.getGiftName());
        // Builds HTML so that only the point value takes the font color, e.g. 200 renders as
        // 兑换需要200分 with just 200 colored.
        holder.jifen.setText(Html.fromHtml("兑换需要<font color='#fb8849'>" + gift.getPoint() + "</font>分"));

        GlideUtils.loadUrl(gift.getFirstImg(), holder.imageView);

        // Skipped when no listener is set, so rows bound before setListener get no click handler
        // from here.
        if (listener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the listener receives the index the
                    // row had when it was bound.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

    /**
     * Only rows bound after this call pick up the listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private ImageView imageView;
        private TextView
                name,//名称
                jifen;//积分

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.id_root);
            imageView = (ImageView) itemView.findViewById(R.id.id_image);
            name = (TextView) itemView.findViewById(R.id.id_name);
            jifen = (TextView) itemView.findViewById(R.id.id_jifen);
        }
    }
}
