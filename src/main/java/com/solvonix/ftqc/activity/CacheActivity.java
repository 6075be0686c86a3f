/*
 * Lists offline files in two tabs: those finished in the download directory and those still
 * tracked by the DownloadManager. refresh rebuilds both adapters from the manager's map and a
 * directory listing, and it runs on every onResume so that changes made elsewhere appear when the
 * user returns. The segment control swaps which list is visible, and tapping a finished file opens
 * it in the PDF or video viewer according to its extension.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.adapter.DownloadedAdapter;
import com.solvonix.ftqc.adapter.DownloadingAdapter;
import com.solvonix.ftqc.manager.DownloadInfo;
import com.solvonix.ftqc.manager.DownloadManager;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.view.SegmentView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 离线缓存: 已下载 / 正在下载
 */
public class CacheActivity extends BaseActivity {
    private ImageView back;
    private SegmentView sv;
    private ListView lv1;
    private ListView lv2;
    private List<String> downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The questionnaire layout holds exactly the title bar, a SegmentView and two ListViews.
        setContentView(R.layout.activity_questionnaire);
        // initEvent runs after initView because it attaches listeners to sv, lv1 and lv2, which
        // must already be bound.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("离线缓存");
        back = (ImageView) findViewById(R.id.id_iv_left);
        sv = (SegmentView) findViewById(R.id.id_sv);
        sv.setSegmentText("已下载", 0);
        sv.setSegmentText("正在下载", 1);
        lv1 = (ListView) findViewById(R.id.id_lv1);
        lv2 = (ListView) findViewById(R.id.id_lv2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {
        sv.setListener(new SegmentView.OnSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Position 0 is the 已下载 tab and any other position is the 正在下载 tab; only one list
                // is shown at a time.
                if (position == 0) {
                    lv1.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                } else {
                    lv1.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                }
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // downloaded is the same list given to lv1's adapter in refresh, so the tapped
                // position indexes the right name.
                String name = downloaded.get(position);
                // The name is appended directly, so getDownloadDir must already end with a
                // separator for the path to resolve.
                String path = FileUtils.getDownloadDir() + name;
                // The check ignores case: report.PDF opens in LocalPdfActivity, while lesson.mp4
                // or any other suffix falls through to LocalVideoActivity.
                if ("pdf".equalsIgnoreCase(FileUtils.getFileSuffixName(name))) {
                    LocalPdfActivity.runAction(CacheActivity.this, path);
                } else {
                    LocalVideoActivity.runAction(CacheActivity.this, path);
                }
            }
        });
    }

    /**
     * Reloads both lists; a file still in the download map is being written, so it is not listed
     * as downloaded.
     */
    public void refresh() {
        Collection<DownloadInfo> infos = DownloadManager.getInstance().getDownloadMap().values();
        List<String> downloading = new ArrayList<>();
        for (DownloadInfo info : infos) {
            downloading.add(info.getFilename());
        }
        downloaded = new ArrayList<>();
        // File.list returns null when the directory is missing or unreadable, and the check below
        // treats that as no files.
        String[] names = new File(FileUtils.getDownloadDir()).list();
        if (names != null) {
            for (String name : names) {
                if (!downloading.contains(name)) {
                    downloaded.add(name);
                }
            }
        }
        lv1.setAdapter(new DownloadedAdapter(downloaded, CacheActivity.this));
        // The adapter gets its own list copied from the map's values view, so later changes to the
        // map don't alter it until the next refresh.
        lv2.setAdapter(new DownloadingAdapter(new ArrayList<>(infos), CacheActivity.this));
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, CacheActivity.class);
        context.startActivity(intent);
    }
}
