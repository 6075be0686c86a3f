/*
 * Shows one learning note in the result-query row layout. The score view holds the time part of
 * the note's creation stamp, and a separate view holds the date part when the item asks for it.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.LearningNoteBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 学习笔记
 */
public class LearningNoteHolder extends BaseHolder<LearningNoteBean.Item> {
	private TextView name;
	private TextView score;
	private TextView time;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_result_query);
		name = (TextView) view.findViewById(R.id.id_name);
		score = (TextView) view.findViewById(R.id.id_score);
		time = (TextView) view.findViewById(R.id.id_time);
		// The score view is recolored once here, since in this row it shows a time rather than a
		// score.
		score.setTextColor(UIUtils.getColor(R.color.text_normal));
		return view;
	}

	@Override
	public void refreshView(LearningNoteBean.Item data) {
		name.setText(data.getCourseName());
		try {
			// The creation stamp is split on a space: the second part goes to the score view and
			// the first to the time view. A stamp with no space throws, the catch ends the
			// refresh, and the views keep their earlier text.
			score.setText(data.getCreateTime().split(" ")[1]);
			// isShowTime decides per item whether the date is shown. A hidden date uses GONE, so
			// it takes no space.
			if (data.isShowTime()) {
				time.setText(data.getCreateTime().split(" ")[0]);
				time.setVisibility(View.VISIBLE);
			} else {
				time.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}
}
