/*
 * Binds one employee to a list row: initView inflates item_employee and caches the name, job and
 * phone views, which refreshView then fills from the item, so initView must come first.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.EmployeeBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 员工
 */
public class EmployeeHolder extends BaseHolder<EmployeeBean.Item> {
	private TextView name;
	private TextView job;
	private TextView phone;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_employee);
		name = (TextView) view.findViewById(R.id.id_name);
		job = (TextView) view.findViewById(R.id.id_job);
		// The phone view has id id_number and receives the mobile number.
		phone = (TextView) view.findViewById(R.id.id_number);
		return view;
	}

	@Override
	public void refreshView(EmployeeBean.Item data) {
		name.setText(data.getName());
		job.setText(data.getPosition());
		phone.setText(data.getMobilePhone());
	}
}
