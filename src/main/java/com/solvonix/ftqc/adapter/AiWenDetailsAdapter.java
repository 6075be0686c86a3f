/*
 * Shows one question followed by its comments in a RecyclerView. Position 0 is always the question
 * header built from data, and positions from 1 onward map to list entries shifted by one.
 * getItemViewType picks the header or comment layout by position, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it. The comment list starts as null and arrives
 * later through setList, which redraws every row; until then the adapter reports a single row.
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
import com.solvonix.ftqc.activity.CommentActivity;
import com.solvonix.ftqc.activity.SecondCommentActivity;
import com.solvonix.ftqc.bean.AiWenDetailsBean;
import com.solvonix.ftqc.bean.AiWenPingLunItem;
import com.solvonix.ftqc.utils.GlideUtils;

import java.util.List;

/**
 * 爱问详情 适配器
 */

public class AiWenDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Item类型
    public static final int QUESTION = 0;//问题
    public static final int COMMENT = 1;//评论

    private Context context;
    /**
     * Read without a null check whenever the header row is bound.
     */
    private AiWenDetailsBean.Data data;//提问数据
    /**
     * Null until setList is called; getItemCount treats null as no comments.
     */
    private List<AiWenPingLunItem> list;//评论数据

    public AiWenDetailsAdapter(Context context, AiWenDetailsBean.Data data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result;

        // Any viewType other than QUESTION gets the comment layout.
        if (viewType == QUESTION) {
            result = new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_aiwen_details_title, parent, false));
        } else {
            result = new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_aiwen_details_comment, parent, false));
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The instanceof checks guard the casts; position 0 always has viewType QUESTION, so a
        // QuestionHolder is what arrives here.
        if (position == 0 && holder instanceof QuestionHolder) {

            QuestionHolder h = (QuestionHolder) holder;

            // Only the true case touches the reward label's visibility; otherwise it keeps
            // whatever it already has.
            if (data.getOptimun()) {
                h.dashang.setVisibility(View.VISIBLE);
            }

            h.title.setText(data.getTitle());
            h.content.setText(data.getContent());

            h.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CommentActivity with the question's id and the fixed argument 1.
                    CommentActivity.runAction(context, data.getId(), 1);
                }
            });


        } else if (holder instanceof CommentHolder) {

            CommentHolder h = (CommentHolder) holder;

            // Comments are offset by one because row 0 is the question, so position 3 reads list
            // index 2.
            final AiWenPingLunItem item = list.get(position - 1);

            h.name.setText(item.getName());
            h.content.setText(item.getComment());
            // The count and a literal suffix are joined, so 5 becomes "5评论".
            h.commentNumber.setText(item.getCommentCount() + "评论");
            h.time.setText(item.getCommentTime());

            GlideUtils.loadUrl(item.getHeadPortrait(), h.head);

            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final so the anonymous listener can capture it; a tap opens
                    // SecondCommentActivity with this comment's id.
                    SecondCommentActivity.runAction(context, item.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the question: 4 comments give 5 rows, and a null list gives 1.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the question; every other row is a comment.
        return position == 0 ? QUESTION : COMMENT;
    }

    /**
     * Replaces the comment list by reference and refreshes all rows, the header included.
     */
    public void setList(List<AiWenPingLunItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //提问
    public class QuestionHolder extends RecyclerView.ViewHolder {

        private TextView
                dashang, //打赏
                title, //标题
                content, //内容
                reply;//追问

        public QuestionHolder(View itemView) {
            super(itemView);
            dashang = (TextView) itemView.findViewById(R.id.id_dashang);
            title = (TextView) itemView.findViewById(R.id.id_title);
            content = (TextView) itemView.findViewById(R.id.id_content);
            reply = (TextView) itemView.findViewById(R.id.id_reply);
        }
    }

    //评论
    public class CommentHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;

        private ImageView head;//头像

        private TextView name,
                content,//评论内容
        commentNumber,//评论数
                time;

        public CommentHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.id_root);
            head = (ImageView) itemView.findViewById(R.id.id_image);
            name = (TextView) itemView.findViewById(R.id.id_name);
            content = (TextView) itemView.findViewById(R.id.id_content);
            commentNumber = (TextView) itemView.findViewById(R.id.id_comment_number);
            time = (TextView) itemView.findViewById(R.id.id_time);
        }
    }
}
