/*
 * Binds one bonus record to a list row: initView inflates item_bonuses and keeps its two text
 * views, and refreshView fills them, so initView must run first.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.BonusesBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 红包记录
 */
public class BonusesHolder extends BaseHolder<BonusesBean.Item> {
	private TextView name;
	private TextView time;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_bonuses);
		name = (TextView) view.findViewById(R.id.id_name);
		time = (TextView) view.findViewById(R.id.id_time);
		return view;
	}

	@Override
	public void refreshView(BonusesBean.Item data) {
		// redBagType 0 积分, 1 现金, 2 未中奖
		switch (data.getRedBagType()) {
			// Example: course "A", amount 5 and type 0 show "A  获得5积分"; type 1 shows "A  获得5元".
			case 0:
				name.setText(data.getCourseName() + "  获得" + data.getAmount() + "积分");
				break;
			case 1:
				name.setText(data.getCourseName() + "  获得" + data.getAmount() + "元");
				break;
			// Type 2 and any value not listed fall here, showing the no-win text.
			default:
				name.setText(data.getCourseName() + "  未中奖");
				break;
		}
		time.setText(data.getCreateTime());
	}
}
