package com.solvonix.ftqc.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvonix.ftqc.MyApplication;

public class GlideUtils {

    public static void loadUrl(String url, ImageView imageView) {
        // Uses the application context, so the load is not bound to any activity's lifecycle.
        loadUrl(url, MyApplication.getmApplication(), imageView);
    }

    public static void loadUrl(String url, Context context, ImageView imageView) {
        // A null or empty url skips loading and leaves the ImageView's current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache() {
        // 在主线程调用时，放到子线程中清除
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide's clearDiskCache must not run on the main thread. Here the method returns
            // before clearing finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(MyApplication.getmApplication()).clearDiskCache();
                }
            }).start();
        } else{
            Glide.get(MyApplication.getmApplication()).clearDiskCache();
        }
    }
}
