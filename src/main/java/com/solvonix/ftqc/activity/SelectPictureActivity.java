/*
 * Lets the user pick a picture from the public Pictures directory and returns its path to the
 * caller. initData scans that directory once, keeps files with a jpg, jpeg or png suffix, and
 * hands the list to the adapter. The click handler reads the same list by position and finishes
 * with the path as the result.
 */
package com.solvonix.ftqc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.adapter.SelectPictureAdapter;
import com.solvonix.ftqc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: 列出图片目录中的图片, 点击返回 "photo_path"
 */
public class SelectPictureActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    /**
     * Created empty up front so the adapter always gets a list, even when the directory holds no
     * matching files.
     */
    private List<File> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title_listview);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.id_title)).setText("选择图片");
        back = (ImageView) findViewById(R.id.id_iv_left);
        lv = (ListView) findViewById(R.id.id_lv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // listFiles returns null when the directory does not exist or cannot be read, hence the
        // null check. The order of the returned files is not defined.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lower-casing the suffix makes the extension test ignore case.
                String suffix = FileUtils.getFileSuffixName(file.getName()).toLowerCase();
                if ("jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix)) {
                    mDatas.add(file);
                }
            }
        }
        lv.setAdapter(new SelectPictureAdapter(mDatas));
    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("photo_path", mDatas.get(position).getAbsolutePath());
                // The back button finishes without calling setResult, and the caller receives that
                // as RESULT_CANCELED.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * context must be an Activity because it is cast for startActivityForResult. requestCode comes
     * back to the caller together with the result.
     */
    public static void runAction(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectPictureActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
