/*
 * Shows one running download as a list row and follows its progress. refreshView fills in the
 * name, suffix and formatted total size from the DownloadInfo. It then installs a MyCallBack on
 * the item's callback manager, so later download events drive the row: progress updates the bar
 * and percent text, and completion asks a hosting CacheActivity to refresh. initView must run
 * first because it finds the views these steps write to.
 */
package com.solvonix.ftqc.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.activity.CacheActivity;
import com.solvonix.ftqc.manager.DownloadInfo;
import com.solvonix.ftqc.manager.MyCallBack;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.utils.UIUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 下载中
 */
public class DownloadingHolder extends BaseHolder<DownloadInfo> {
	private TextView name;
	private TextView fileType;
	private TextView fileSize;
	private ProgressBar progressBar;
	private TextView tvProgress;
	private ImageView cancel;

	public DownloadingHolder(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_downloading);
		name = (TextView) view.findViewById(R.id.id_tv1);
		fileType = (TextView) view.findViewById(R.id.id_tv2);
		fileSize = (TextView) view.findViewById(R.id.id_tv3);
		progressBar = (ProgressBar) view.findViewById(R.id.id_progressbar);
		tvProgress = (TextView) view.findViewById(R.id.id_progress);
		cancel = (ImageView) view.findViewById(R.id.id_cancel);
		return view;
	}

	@Override
	public void refreshView(DownloadInfo data) {
		// 文件名字
		name.setText(data.getFilename());
		// 文件类型
		fileType.setText("文件类型:" + FileUtils.getFileSuffixName(data.getFilename()));
		// 文件大小
		fileSize.setText("文件大小:" + FileUtils.formatFileSize(data.getTotal()));

		// The callback writes to this holder's own views, so progress appears in whichever row
		// this holder is currently displaying.
		data.getCallBackManager().setCallBack(new MyCallBack() {
			@Override
			public void onResponse(File response, int id) {
				// On completion only a CacheActivity host is told to refresh; any other host gets
				// no reload from this row.
				if (context instanceof CacheActivity) {
					((CacheActivity)context).refresh();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void inProgress(float progress, long total, int id) {
				// progress is a fraction scaled to a 0–100 bar and cut to an int. For example,
				// 0.375 gives (int) 37.5 = 37, shown as 37%, so 100 appears only when progress
				// reaches 1.0.
				progressBar.setMax(100);
				progressBar.setProgress((int)(progress * 100));
				tvProgress.setText("缓存进度  " + (int)(progress * 100) + "%");
			}
		});
	}
}
