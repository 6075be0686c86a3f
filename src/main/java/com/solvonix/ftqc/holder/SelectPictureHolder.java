/*
 * Shows a picture file as a thumbnail with its file name; refreshView decodes the file into the
 * image view cached by initView.
 */
package com.solvonix.ftqc.holder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.utils.UIUtils;

import java.io.File;

/**
 * 选择图片
 */
public class SelectPictureHolder extends BaseHolder<File> {
	private ImageView image;
	private TextView name;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_select_picture);
		image = (ImageView) view.findViewById(R.id.id_image);
		name = (TextView) view.findViewById(R.id.id_name);
		return view;
	}

	@Override
	public void refreshView(File data) {
		// A small sample is enough for the thumbnail.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at 1/8 width and height: a 4000x3000 photo becomes 500x375, 1/64 of the pixels.
		options.inSampleSize = 8;
		// decodeFile yields null for an unreadable file, which leaves the image empty.
		image.setImageBitmap(BitmapFactory.decodeFile(data.getAbsolutePath(), options));
		name.setText(data.getName());
	}
}
