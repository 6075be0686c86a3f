/*
 * Shows a task list that mixes section titles with course rows. getItemViewType marks an item as a
 * title when its viewType is one of the two Item constants, onCreateViewHolder uses that result to
 * inflate a title layout or a course layout, and onBindViewHolder tells the two apart by holder
 * class. The list is kept by reference, so the caller's ordering of titles and courses is what
 * appears.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.XueXiRenWuBean;

import java.util.List;

public class XueXiRenWuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<XueXiRenWuBean.Item> mDatas;
    /**
     * Chosen as 1 so it differs from 0, the value RecyclerView.Adapter.getItemViewType returns by
     * default, which marks course rows.
     */
    private static final int TITLE = 1;

    public XueXiRenWuAdapter(Context context, List<XueXiRenWuBean.Item> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemLongClickListener longClickListener;

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TITLE, which here means 0, gets the course row layout.
        if (viewType == TITLE) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_xuexi_renwu_title, parent, false));
        } else {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xuexi_renwu, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the holder check because both branches read it.
        XueXiRenWuBean.Item item = mDatas.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).tv1.setText(item.getCourseName());
            ((MyViewHolder) holder).tv2.setText("距离结束时间: " + item.getDisEndDays() + " 观看了"+item.getProgress()+"%");
            ((MyViewHolder) holder).tv3.setText("分配时间:" + item.getPublishTime());
            // With no click listener set at bind time, no handler is attached here.
            if (clickListener != null) {
                ((MyViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read when the click happens, so it reports where
                        // the row sits then rather than the position passed to this bind.
                        clickListener.onItemClick(v, ((MyViewHolder) holder).getLayoutPosition());
                    }
                });
            }

        } else if (holder instanceof TitleHolder) {
            // The divider is shown only above the "已完成" title; the other title hides it.
            if (item.getViewType() == XueXiRenWuBean.Item.TYPE_SUCCESSED) {
                ((TitleHolder) holder).view.setVisibility(View.VISIBLE);
                ((TitleHolder) holder).tv.setText("已完成");
                ((TitleHolder) holder).tv.setTextColor(context.getResources().getColor(R.color.text_middle));
            } else {
                ((TitleHolder) holder).view.setVisibility(View.GONE);
                ((TitleHolder) holder).tv.setText("进行中");
                ((TitleHolder) holder).tv.setTextColor(context.getResources().getColor(R.color.red));
            }

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        XueXiRenWuBean.Item item = mDatas.get(position);
        // An item with viewType 1 or 2 yields TITLE; one left at the int default 0 falls through
        // to super, which returns 0, and becomes a course row.
        return item.getViewType() == XueXiRenWuBean.Item.TYPE_JIN_XING_ZHONG
                || item.getViewType() == XueXiRenWuBean.Item.TYPE_SUCCESSED ? TITLE : super.getItemViewType(position);
    }

    /**
     * Holds the course row views: tv1 takes the course name, tv2 the days left and progress, and
     * tv3 the assignment time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        ImageView image;
        TextView tv1;
        TextView tv2;
        TextView tv3;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.id_root);
            image = (ImageView) itemView.findViewById(R.id.id_image);
            tv1 = (TextView) itemView.findViewById(R.id.id_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.id_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.id_tv3);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView tv;

        public TitleHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.id_tv);
            // id_view is a plain View whose visibility the bind step switches, so no cast is
            // needed.
            view = itemView.findViewById(R.id.id_view);
        }
    }
}
