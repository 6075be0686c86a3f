/*
 * Shows one exam result: the exam name, an optional end time, and a score line chosen by the
 * completion and pass flags.
 */
package com.solvonix.ftqc.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.ResultQueryBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 成绩查询
 */
public class ResultQueryHolder extends BaseHolder<ResultQueryBean.Data> {
	private TextView name;
	private TextView time;
	private TextView score;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_result_query);
		name = (TextView) view.findViewById(R.id.id_name);
		score = (TextView) view.findViewById(R.id.id_score);
		time = (TextView) view.findViewById(R.id.id_time);
		return view;
	}

	@Override
	public void refreshView(ResultQueryBean.Data data) {
		name.setText(data.getExamName());
		// Visibility is set in both branches so a reused row does not keep the last item's time.
		if (data.isShowTime()) {
			time.setVisibility(View.VISIBLE);
			time.setText(data.getEndTime());
		} else {
			time.setVisibility(View.GONE);
		}

		// The flags are compared with "0".equals, so a null flag counts as not "0", and a null
		// isComplete shows a score. When isComplete is "1" and isPass is "0", the total uses the
		// first color; any other isPass uses the second color.
		if ("0".equals(data.getIsComplete())) {
			score.setText("未完成");
		} else {
			if ("0".equals(data.getIsPass())) {
				score.setText(Html.fromHtml("成绩<big><font color='#fb8849'>" + data.getTotalScore() + "</font></big>分"));
			} else {
				score.setText(Html.fromHtml("成绩<big><font color='#31b666'>" + data.getTotalScore() + "</font></big>分"));
			}
		}
	}
}
