/*
 * Binds one questionnaire to a row showing its name, its submission time and a status line.
 */
package com.solvonix.ftqc.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.QuestionnaireBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 爱问问卷调查
 */
public class QuestionnaireHolder extends BaseHolder<QuestionnaireBean.Item> {
	private TextView title;
	private TextView time;
	private TextView status;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_questionnaire);
		title = (TextView) view.findViewById(R.id.id_title);
		status = (TextView) view.findViewById(R.id.id_status);
		time = (TextView) view.findViewById(R.id.id_time);

		return view;
	}

	@Override
	public void refreshView(QuestionnaireBean.Item data) {
		title.setText(data.getQuestionnaireName());
		time.setText(data.getSubTime());
		// A non-empty status string wins. When the status is null or empty, the line falls back to
		// the feedback count, so 12 becomes 反馈数量: 12例.
		if (!TextUtils.isEmpty(data.getStatus())) {
			status.setText(data.getStatus());
		} else {
			status.setText("反馈数量: " + data.getFeedbackQuantity() + "例");
		}
	}
}
