/*
 * Binds one teacher evaluation to a row showing the name, the score text, the birthday, how many
 * of the teacher's courses the user has taken, a photo loaded through GlideUtils, and five star
 * images. refreshView first sets all five stars to the xing1 drawable. It then sets the first N
 * stars to xing2, where N is the score cut to an int.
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
 * 教师评价
 */
public class TeacherEvalutaionHolder extends BaseHolder<LearningEvaluationBean.TeacherComment> {
	private TextView name;
	private TextView score;
	private TextView learnNumber;
	private TextView birthday;
	private ImageView image;

	/**
	 * The star views run from xing1 to xing5, and the fall-through switch fills them from the
	 * highest matched one down to xing1.
	 */
	private ImageView xing1;
	private ImageView xing2;
	private ImageView xing3;
	private ImageView xing4;
	private ImageView xing5;


	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_teacher_evaluation);
		name = (TextView) view.findViewById(R.id.id_tv1);
		birthday = (TextView) view.findViewById(R.id.id_tv2);
		score = (TextView) view.findViewById(R.id.id_score);
		learnNumber = (TextView) view.findViewById(R.id.id_tv3);
		image = (ImageView) view.findViewById(R.id.id_image);

		xing1 = (ImageView) view.findViewById(R.id.id_xing1);
		xing2 = (ImageView) view.findViewById(R.id.id_xing2);
		xing3 = (ImageView) view.findViewById(R.id.id_xing3);
		xing4 = (ImageView) view.findViewById(R.id.id_xing4);
		xing5 = (ImageView) view.findViewById(R.id.id_xing5);

		return view;
	}

	@Override
	public void refreshView(LearningEvaluationBean.TeacherComment data) {
		name.setText(data.getTeacherName());
		// The same getScore value feeds this text and the star switch, so the text and the stars
		// always describe one score.
		score.setText("现在分数" + data.getScore() + "分");
		birthday.setText("生日:" + data.getBirthday());
		learnNumber.setText("您学过" + data.getLearnCount() + "次他的课程");

		GlideUtils.loadUrl(data.getImageUrl(), image);

		// A reused row first puts out the stars of its last teacher.
		for (ImageView xing : new ImageView[] { xing1, xing2, xing3, xing4, xing5 }) {
			xing.setImageResource(R.drawable.xing1);
		}
		// 按分数点亮星星,逐级贯穿到第1颗
		switch ((int) data.getScore()) {
			// Only case 1 has a break, so a score of 4.7 cuts to 4, enters at case 4 and sets
			// xing4, xing3, xing2 and xing1. A cut value of 0, or any value outside 1 to 5,
			// matches no case and leaves all five stars reset.
			case 5:
				xing5.setImageResource(R.drawable.xing2);
			case 4:
				xing4.setImageResource(R.drawable.xing2);
			case 3:
				xing3.setImageResource(R.drawable.xing2);
			case 2:
				xing2.setImageResource(R.drawable.xing2);
			case 1:
				xing1.setImageResource(R.drawable.xing2);
				break;
		}


	}
}
