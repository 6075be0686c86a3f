/*
 * Binds one comment item to a list row. initView finds the row's views once, and refreshView
 * writes the user name, the star score inside a label such as 评分:4分, and the comment text.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.EvaluationBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 评论列表
 */
public class EvaluationHolder extends BaseHolder<EvaluationBean.Item> {
	private ImageView image;
	private TextView username;
	private TextView score;
	private TextView pinglun;

	/**
	 * The fields are only assigned here, so refreshView must not run before this.
	 */
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_pinglun);
		image = (ImageView) view.findViewById(R.id.id_image);
		username = (TextView) view.findViewById(R.id.id_username);
		score = (TextView) view.findViewById(R.id.id_score);
		pinglun = (TextView) view.findViewById(R.id.id_pinglun);
		return view;
	}

	@Override
	public void refreshView(EvaluationBean.Item data) {
		username.setText(data.getUserName());
		score.setText("评分:" + data.getStar() + "分");
		pinglun.setText(data.getEvaluate());
	}
}
