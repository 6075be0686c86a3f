/*
 * Shows one library file as a list row holding only its file name, using the result-query row
 * layout and filling just its name view.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.FileLibraryBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 资料库
 */
public class FileLibraryHolder extends BaseHolder<FileLibraryBean.Item> {
	private TextView name;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_result_query);
		name = (TextView) view.findViewById(R.id.id_name);
		return view;
	}

	@Override
	public void refreshView(FileLibraryBean.Item data) {
		name.setText(data.getFileName());
	}
}
