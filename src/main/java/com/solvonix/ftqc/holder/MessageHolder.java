/*
 * Binds one message to a list row: initView inflates item_message and caches the title, content
 * and time views, and refreshView copies the item's matching fields into them, so initView must
 * come first.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.MessageBean;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 消息
 */
public class MessageHolder extends BaseHolder<MessageBean.Item> {
	private TextView title;
	private TextView content;
	private TextView time;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_message);
		title = (TextView) view.findViewById(R.id.id_title);
		content = (TextView) view.findViewById(R.id.id_content);
		time = (TextView) view.findViewById(R.id.id_time);
		return view;
	}

	@Override
	public void refreshView(MessageBean.Item data) {
		title.setText(data.getTitle());
		content.setText(data.getContent());
		// createTime is shown as given, without formatting.
		time.setText(data.getCreateTime());
	}
}
