/*
 * Shows the answer options of one exam question and tracks which ones are picked. Each option
 * string is split at its first colon into a label and its text, and a row takes the selected
 * colors when its position is in selectList. Clicks go out through OnItemClickListener.
 * setSelectPosition only updates selectList and does not notify the RecyclerView, so rows redraw
 * only when the caller refreshes the adapter.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表Adapter
 */
public class KaoShiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Each entry must contain a colon: the text before it becomes the label and the text after it
     * the content.
     */
    private String[] mDatas;//列表数据

    private OnItemClickListener listener;

    /**
     * Positions of the picked options; in single-choice mode it never holds more than one entry.
     */
    private List<Integer> selectList = new ArrayList<>();//选题，单选只保存了最后选择的一个position

    /**
     * Only the exact string "1" enables multiple choice; any other value, null included, means
     * single choice.
     */
    private String queType;//题型，为"1"时可多选

    public KaoShiAdapter(Context context, String[] mDatas, String questionType) {
        this.context = context;
        this.mDatas = mDatas;
        queType = questionType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kaoshi, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        String data = mDatas[position];

        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            // Both branches set every styled value, so a recycled row never keeps the look of its
            // previous binding.
            if (selectList.contains(position)) {
                //被选中
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.blue));
                viewHolder.tv1.setBackgroundResource(R.drawable.circle_blue);
                viewHolder.tv2.setTextColor(context.getResources().getColor(R.color.blue));

            } else {
                //没选中
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.text_dark));
                viewHolder.tv1.setBackgroundResource(R.drawable.circle_gray);
                viewHolder.tv2.setTextColor(context.getResources().getColor(R.color.text_dark));
            }

            // For "A:Paris" the label is "A" and the content "Paris"; a string with no colon makes
            // indexOf return -1, and substring then throws.
            viewHolder.tv1.setText(data.substring(0, data.indexOf(":")));//字母
            viewHolder.tv2.setText(data.substring(data.indexOf(":") + 1, data.length()));//内容

            if (listener != null) {
                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    /**
     * 点击列表的操作
     */
    public void setSelectPosition(int selectPosition) {

        // In single choice, tapping a new option clears the old one first; tapping the selected
        // one leaves the list intact for the removal below.
        if (!"1".equals(queType)) {

            if (!selectList.contains(selectPosition)) {
                //如果点击了未选中的，全部清空，只存最后一个
                selectList.clear();
            }
        }

        // Toggles the option. In multiple choice, [0,2] and a tap on 2 give [0], while a tap on 1
        // gives [0,2,1]. In single choice, [0] and a tap on 2 clear and then add, giving [2]; a
        // tap on 0 gives [].
        if (selectList.contains(selectPosition)) {
            //如果已经选中了，就取消
            selectList.remove((Integer) selectPosition);
        } else {
            selectList.add(selectPosition);
        }

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null.
        return mDatas.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView tv1;
        TextView tv2;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.id_root);
            tv1 = (TextView) itemView.findViewById(R.id.id_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.id_tv2);
        }
    }
}
