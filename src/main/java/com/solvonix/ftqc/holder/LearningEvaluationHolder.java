/*
 * Binds one course evaluation to a row. It shows the course name, the top category, a course-kind
 * label derived from a numeric file type, the current score, and a cover image loaded from a URL
 * through GlideUtils. The category and kind are prefixed with fixed labels, and the score is
 * wrapped in score text.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.LearningEvaluationBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 学习评价
 */
public class LearningEvaluationHolder extends BaseHolder<LearningEvaluationBean.CourseComment> {
	private ImageView imageView;
	private TextView name;
	private TextView fenlei;
	private TextView leibie;
	private TextView score;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_learning_evaluation);
		imageView = (ImageView) view.findViewById(R.id.id_image);
		name = (TextView) view.findViewById(R.id.id_tv1);
		fenlei = (TextView) view.findViewById(R.id.id_tv2);
		leibie = (TextView) view.findViewById(R.id.id_tv3);
		score = (TextView) view.findViewById(R.id.id_score);
		return view;
	}

	@Override
	public void refreshView(LearningEvaluationBean.CourseComment data) {
		name.setText(data.getCourseName());
		fenlei.setText("所属分类:" + data.getTopCateName());
		leibie.setText("课程类别:" + getCourseType(data.getCourseFileType()));
		score.setText("现在分数" + data.getScore() + "分");
		// The image URL is requested on every refresh, so a reused row asks for the current item's
		// picture.
		GlideUtils.loadUrl(data.getImageUrl(), imageView);
	}

	/**
	 * 根据类型值获取课程类型
	 */
	private String getCourseType(int type) {
		// Only types 2 and 3 have labels. Any other value, such as 1, returns an empty string and
		// leaves the kind line with nothing after its colon.
		String result = "";
		switch (type) {
			case 2:
				result = "PDF课程";
				break;
			case 3:
				result = "视频课程";
				break;
		}
		return result;
	}
}
