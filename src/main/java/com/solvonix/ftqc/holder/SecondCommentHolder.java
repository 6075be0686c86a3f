/*
 * Binds one comment in a detail view's comment list. It loads the commenter's head picture through
 * GlideUtils and shows the name, the comment text and the time.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.AiWenPingLunItem;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.UIUtils;

/**
 * 爱问详情评论
 */
public class SecondCommentHolder extends BaseHolder<AiWenPingLunItem> {
	private ImageView head;
	private TextView name;
	private TextView content;
	private TextView commentNumber;
	private TextView time;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_aiwen_details_comment);
		head = (ImageView) view.findViewById(R.id.id_image);
		name = (TextView) view.findViewById(R.id.id_name);
		content = (TextView) view.findViewById(R.id.id_content);
		commentNumber = (TextView) view.findViewById(R.id.id_comment_number);
		time = (TextView) view.findViewById(R.id.id_time);
		return view;
	}

	@Override
	public void refreshView(AiWenPingLunItem data) {
		// Every value comes straight from the item with no formatting, so the time appears exactly
		// as the item stores it and a reused row is overwritten field by field.
		GlideUtils.loadUrl(data.getHeadPortrait(), head);
		name.setText(data.getName());
		content.setText(data.getComment());
		time.setText(data.getCommentTime());
	}
}
