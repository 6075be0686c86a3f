/*
 * Binds one online-exam list item to a row view. initView inflates the item layout and caches its
 * six child views. refreshView needs those cached views and fills them from an item. The
 * completion flag chooses between a result display, where the score is colored by the pass flag,
 * and a pending display that shows the pass mark.
 */
package com.solvonix.ftqc.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.ZaiXianKaoShiBean;
import com.solvonix.ftqc.utils.UIUtils;

public class ZaiXianKaoShiHolder extends BaseHolder<ZaiXianKaoShiBean.Item> {

    private ImageView image;
    private TextView complete;
    private TextView title;
    private TextView kaoShiShiJian;
    private TextView date;
    private TextView score;

    /**
     * Must run before refreshView, because refreshView writes into the fields assigned here.
     */
    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_zaixian_kaoshi);
        image = (ImageView) view.findViewById(R.id.id_image);
        complete = (TextView) view.findViewById(R.id.id_complete);
        kaoShiShiJian = (TextView) view.findViewById(R.id.id_kaoshi_shijian);
        title = (TextView) view.findViewById(R.id.id_title);
        score = (TextView) view.findViewById(R.id.id_score);
        date = (TextView) view.findViewById(R.id.id_date);
        return view;
    }

    @Override
    public void refreshView(ZaiXianKaoShiBean.Item data) {

        title.setText(data.getExamName());
        // Start and end dates are joined by three spaces on one line.
        date.setText("有效期: " + data.getExamStartDate() + "   " + data.getExamEndDate());
        kaoShiShiJian.setText("考试时间" + data.getExamDuration() + "分钟");
        // Only the exact string "1" counts as complete. Null or any other value falls into the
        // pending branch.
        if ("1".equals(data.getIsComplete())) {// 完成
            complete.setTextColor(UIUtils.getColor(R.color.green));
            complete.setText("已完成");
            if ("1".equals(data.getIsPass())) {// 通过
                // Html.fromHtml renders the score enlarged in a font color. The pass and fail
                // branches differ only in that color and in the image.
                score.setText(Html.fromHtml("您的分数<big><font color='#31b666'>" + data.getTotalScore() + "</font></big>分"));
                image.setImageResource(R.drawable.tongguo);
            } else {// 未通过
                score.setText(Html.fromHtml("您的分数<big><font color='#fb8849'>" + data.getTotalScore() + "</font></big>分"));
                image.setImageResource(R.drawable.wei_tongguo);
            }
        } else {// 未完成
            image.setImageResource(R.drawable.quwancheng);
            complete.setTextColor(UIUtils.getColor(R.color.red));
            complete.setText("未完成");
            // Pending rows show the exam's pass score in place of the user's score, in the default
            // text color.
            score.setText(Html.fromHtml("及格分数<big>" + data.getExamPassScore() + "</big>分"));
        }
    }
}
