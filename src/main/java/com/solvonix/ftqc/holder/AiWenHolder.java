/*
 * Renders one AiWenBean.Items row through BaseHolder: initView inflates item_aiwen and caches its
 * views, and refreshView writes title, content, a combined like and comment line, and creation
 * time. The type passed at construction selects a variant. Type 2 removes the root padding and
 * shows the rl block with reward points, plus the dashang and jingxiaoshang views when isOptimum()
 * is true.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.AiWenBean;
import com.solvonix.ftqc.utils.UIUtils;

public class AiWenHolder extends BaseHolder<AiWenBean.Items> {
    private RelativeLayout root;
    private ImageView imageView;
    private TextView dashang;
    private TextView title;
    private TextView content;
    private TextView zan;
    private TextView time;
    private RelativeLayout rl;
    private TextView jingxiaoshang;
    private TextView xuanshang;
    private int type;

    /**
     * Passing null to super makes BaseHolder run initView before type is set, which works because
     * only refreshView reads type.
     */
    public AiWenHolder(int type) {
        super(null);
        this.type = type;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_aiwen);
        root = (RelativeLayout) view.findViewById(R.id.id_root);
        imageView = (ImageView) view.findViewById(R.id.id_image);
        dashang = (TextView) view.findViewById(R.id.id_dashang);
        title = (TextView) view.findViewById(R.id.id_title);
        content = (TextView) view.findViewById(R.id.id_content);
        zan = (TextView) view.findViewById(R.id.id_zan);
        time = (TextView) view.findViewById(R.id.id_time);
        rl = (RelativeLayout) view.findViewById(R.id.id_rl);
        jingxiaoshang = (TextView) view.findViewById(R.id.id_jingxiao_shang);
        xuanshang = (TextView) view.findViewById(R.id.id_xuanshang);
        return view;
    }

    @Override
    public void refreshView(AiWenBean.Items data) {
        title.setText(data.getTitle());
        content.setText(data.getContent());
        // E.g. 5 likes and 3 comments give "5 赞     3 评论"; the run of spaces in the literal is the
        // gap between the two counts.
        zan.setText(data.getZan() + " 赞     " + data.getCommentCount() + " 评论");
        time.setText(data.getCreateTime());
        // Any other type leaves the root padding and the rl block as inflated.
        if(type==2){
            root.setPadding(0,0,0,0);
            rl.setVisibility(View.VISIBLE);
            xuanshang.setText("悬赏"+data.getRewardpoints()+"分");
            if (data.isOptimum()){
                dashang.setVisibility(View.VISIBLE);
                jingxiaoshang.setVisibility(View.VISIBLE);
            }else {
                dashang.setVisibility(View.GONE);
                jingxiaoshang.setVisibility(View.GONE);
            }
        }
    }
}
