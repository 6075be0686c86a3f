/*
 * Shows one organization as a row with its name and its count.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.OrganizationBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 机构列表
 */
public class OrganizationHolder extends BaseHolder<OrganizationBean.Data> {
	private TextView name;
	private TextView number;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_organization);
		name = (TextView) view.findViewById(R.id.id_name);
		number = (TextView) view.findViewById(R.id.id_number);
		return view;
	}

	@Override
	public void refreshView(OrganizationBean.Data data) {
		name.setText(data        .getName());
		// Joining with an empty string makes the argument a String, so setText shows the count as
		// text rather than treating a number as a resource id.
		number.setText(data.getCount()+"");
	}
}
