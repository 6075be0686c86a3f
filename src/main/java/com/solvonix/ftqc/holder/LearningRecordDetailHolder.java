/*
 * Shows one learning-record item as a single text line in its own row layout.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.LearningRecordDetailBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 学习记录详情
 */
public class LearningRecordDetailHolder extends BaseHolder<LearningRecordDetailBean.Items> {
	private TextView name;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_learningrecord_details);
		name = (TextView) view.findViewById(R.id.id_name);
		return view;
	}

	@Override
	public void refreshView(LearningRecordDetailBean.Items data) {
		// Name and description are joined with four dashes, so "Math" and "Quiz passed" show as
		// Math----Quiz passed.
		name.setText(data.getCourseName() + "----" + data.getDescription());
	}
}
