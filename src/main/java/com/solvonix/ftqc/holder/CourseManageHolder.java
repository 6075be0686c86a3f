/*
 * Renders one CourseManageBean.Item row with its category name and a count line, e.g. learnCount 3
 * and totalCount 10 show "可选3节课，共10节".
 */
package com.solvonix.ftqc.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.CourseManageBean;
import com.solvonix.ftqc.utils.UIUtils;

public class CourseManageHolder extends BaseHolder<CourseManageBean.Item> {
    private TextView name;
    private TextView learn;

    @Override
    public View initView() {
        // Inflates with UIUtils' context and no parent, so the layout root's layout_ attributes
        // are not applied here.
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_course_manage, null, false);
        name = (TextView) view.findViewById(R.id.id_name);
        learn = (TextView) view.findViewById(R.id.id_tv2);
        return view;
    }

    @Override
    public void refreshView(CourseManageBean.Item data) {
        name.setText(data.getCateName());
        learn.setText("可选" + data.getLearnCount() + "节课，共" + data.getTotalCount() + "节");
    }
}
