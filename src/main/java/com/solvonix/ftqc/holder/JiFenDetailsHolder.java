/*
 * Renders one points-history entry as a single line of HTML: the amount in a large colored font,
 * then the source label looked up from a numeric type id, then the creation time. Positive amounts
 * get a leading plus sign and one color. Zero and negative amounts get another color and keep
 * their own sign.
 */
package com.solvonix.ftqc.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.JiFenDetailsBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 积分明细
 */
public class JiFenDetailsHolder extends BaseHolder<JiFenDetailsBean.Data> {
	private TextView name;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_jifen_details);
		name = (TextView) view.findViewById(R.id.id_name);
		return view;
	}

	@Override
	public void refreshView(JiFenDetailsBean.Data data) {
		// For example, 20 shows as +20, while -20 shows as -20 because the minus comes from the
		// number itself. A 0 takes the else branch and shows as 0 with no plus.
		if (data.getExchangeAmount() > 0) {
			name.setText(Html.fromHtml("<big><font color='#2ab265'>+" + data.getExchangeAmount() + "</font></big>  " + "来源:" + getExchangeTypeById(data.getExchangeTypeID()) + data.getCreateTime()));
		} else {
			name.setText(Html.fromHtml("<big><font color='#fd8b4a'>" + data.getExchangeAmount() + "</font></big>  " + "来源:" + getExchangeTypeById(data.getExchangeTypeID()) + data.getCreateTime()));
		}
	}

	/**
	 * Maps the type ids 0 through 4 to fixed source labels. Any other id yields an empty string,
	 * so the row shows the source prefix followed directly by the time.
	 */
	private String getExchangeTypeById(int id) {
		String result = "";
		switch (id) {
			case 0:
				result = "晋级奖励";
				break;
			case 1:
				result = "绩效考核";
				break;
			case 2:
				result = "兑换奖品";
				break;
			case 3:
				result = "培训积分";
				break;
			case 4:
				result = "销售积分";
				break;
		}
		return result;
	}
}
