/*
 * Binds the question header row of a details list: it shows title and content, reveals the dashang
 * view when getOptimun() is true, and makes the reply view open CommentActivity with this
 * question's id and the value 1.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.activity.CommentActivity;
import com.solvonix.ftqc.bean.AiWenDetailsBean;

public class AiWenDetailsQuestionHolder extends BaseViewHolder<AiWenDetailsBean.Data>{
    private TextView dashang;
    private TextView title;
    private TextView content;
    private TextView reply;
    public AiWenDetailsQuestionHolder(ViewGroup parent) {
        super(parent, R.layout.item_aiwen_details_title);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        dashang = (TextView) findViewById(R.id.id_dashang);
        title = (TextView) findViewById(R.id.id_title);
        content = (TextView) findViewById(R.id.id_content);
        reply = (TextView) findViewById(R.id.id_reply);
    }

    @Override
    public void setData(final AiWenDetailsBean.Data data) {
        super.setData(data);
        // Only a true flag changes visibility; a false flag leaves the view as it was.
        if (data.getOptimun()){
            dashang.setVisibility(View.VISIBLE);
        }
        title.setText(data.getTitle());
        content.setText(data.getContent());
        // The listener captures the final data parameter, so each bind points the reply view at
        // the current question's id.
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.runAction(itemView.getContext(),data.getId(),1);
            }
        });
    }
}
