/*
 * Splits each string at its first colon and shows the part before it in the first text view and
 * the rest in the second.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.utils.UIUtils;

public class KaoShiHolder extends BaseHolder<String> {

	private TextView tv1;
	private TextView tv2;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_kaoshi);
		tv1 = (TextView) view.findViewById(R.id.id_tv1);
		tv2 = (TextView) view.findViewById(R.id.id_tv2);
		return view;
	}

	@Override
	public void refreshView(String data) {
		// For example, "Time:60:00" puts Time in tv1 and 60:00 in tv2, because later colons stay
		// in the second part.
		tv1.setText(data.substring(0, data.indexOf(":")));
		tv2.setText(data.substring(data.indexOf(":") + 1));
	}
}
