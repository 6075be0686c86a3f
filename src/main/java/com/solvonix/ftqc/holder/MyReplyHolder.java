/*
 * Binds one reply item to a row by writing its title and comment text into text views found by
 * initView.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.MyReplyBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 我的回复
 */
public class MyReplyHolder extends BaseHolder<MyReplyBean.Items> {
	private TextView title;
	private TextView content;
	private ImageView image;

	/**
	 * Views are looked up once when the row is made, and each later refreshView reuses them for
	 * whichever item is bound.
	 */
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_my_reply);
		title = (TextView) view.findViewById(R.id.id_title);
		content = (TextView) view.findViewById(R.id.id_content);
		image = (ImageView) view.findViewById(R.id.id_image);
		return view;
	}

	@Override
	public void refreshView(MyReplyBean.Items data) {
		title.setText(data.getTitle());
		content.setText(data.getComment());
	}
}
