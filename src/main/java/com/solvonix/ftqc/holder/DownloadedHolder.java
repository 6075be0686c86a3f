/*
 * Shows one downloaded file as a list row and lets the user delete it. initView inflates the row
 * and caches its views, and refreshView then builds a File from the download directory string plus
 * the given name and shows its name, suffix and formatted length. The delete icon opens a confirm
 * dialog. Its handler deletes the file, shows a toast with the outcome, asks a hosting
 * CacheActivity to refresh and then closes the dialog.
 */
package com.solvonix.ftqc.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.activity.CacheActivity;
import com.solvonix.ftqc.utils.DialogUtils;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.utils.UIUtils;

import java.io.File;

/**
 * 已下载
 */
public class DownloadedHolder extends BaseHolder<String> {
	private TextView name;
	private TextView fileType;
	private TextView fileSize;
	private ImageView delete;

	/**
	 * The context goes to the superclass, and refreshView reads it later to show the dialog and to
	 * find a CacheActivity to refresh.
	 */
	public DownloadedHolder(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_downloaded);
		name = (TextView) view.findViewById(R.id.id_tv1);
		fileType = (TextView) view.findViewById(R.id.id_tv2);
		fileSize = (TextView) view.findViewById(R.id.id_tv3);
		delete = (ImageView) view.findViewById(R.id.id_delete);
		return view;
	}

	@Override
	public void refreshView(String data) {
		// The path is a plain string join, so any separator must already sit at the end of the
		// directory string or the start of data. The File is final so the nested click handlers
		// can capture it.
		final File file = new File(FileUtils.getDownloadDir() + data);
		// 文件名字
		name.setText(file.getName());
		// 文件类型
		fileType.setText("文件类型:" + FileUtils.getFileSuffixName(file.getName()));
		// 文件大小
		fileSize.setText("文件大小:" + FileUtils.formatFileSize(file.length()));

		// A new listener is set on each refresh, so a reused row deletes the file it currently
		// shows.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showBuilder(context, "确认删除该文件?", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean deleted = file.delete();
						if (deleted)
							MyApplication.showToast("文件删除成功");
						else
							MyApplication.showToast("删除失败");

						// The refresh runs whether or not the delete succeeded, and only when the
						// context is a CacheActivity.
						if (context instanceof CacheActivity) {
							((CacheActivity)context).refresh();
						}
						DialogUtils.dismiss();
					}
				});
			}
		});
	}
}
