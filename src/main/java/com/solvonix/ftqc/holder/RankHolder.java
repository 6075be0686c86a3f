/*
 * Shows one student in a ranking list: a head picture loaded through GlideUtils, the name, the
 * points with a score suffix, and a place indicator.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.RankBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 学员排名
 */
public class RankHolder extends BaseHolder<RankBean.Item> {
	private ImageView head;
	private TextView name;
	private TextView score;
	private TextView jiangzhang;
	private TextView rank;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_rank);
		head = (ImageView) view.findViewById(R.id.id_head);
		name = (TextView) view.findViewById(R.id.id_name);
		score = (TextView) view.findViewById(R.id.id_score);
		jiangzhang = (TextView) view.findViewById(R.id.id_jiangzhang);
		rank = (TextView) view.findViewById(R.id.id_rank);
		return view;
	}

	@Override
	public void refreshView(RankBean.Item data) {
		//头像
		GlideUtils.loadUrl(data.getHeadPic(), head);
		//名字
		name.setText(data.getName());
		//分数
		score.setText(data.getIntegral() + "分");
		//排名(前3奖章,后面排名)
		if (data.getRanking() <= 3) {
			// Ranks of 3 or less, including 0 or negatives, show the bare number in the medal view
			// and hide the rank view. For example, rank 2 shows 2 in the medal view.
			jiangzhang.setVisibility(View.VISIBLE);
			rank.setVisibility(View.GONE);
			jiangzhang.setText("" + data.getRanking());
		} else {
			// From rank 4 on, the medal view is hidden and the rank view shows the place wrapped
			// in text, so 7 becomes 第7名. Both branches set both visibilities, so a reused row
			// never shows both views.
			jiangzhang.setVisibility(View.GONE);
			rank.setVisibility(View.VISIBLE);
			rank.setText("第" + data.getRanking() + "名");
		}
	}
}
