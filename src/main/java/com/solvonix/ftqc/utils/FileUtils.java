/*
 * Builds the app's download and cache directory paths and offers two string helpers, the file
 * suffix of a path or address and a readable file size.
 */
package com.solvonix.ftqc.utils;

import android.content.Context;

import com.solvonix.ftqc.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    public static String getDownloadDir() {
        return getDir("download");
    }

    public static String getCacheDir() {
        return getDir("cache");
    }

    /**
     * The directory under the app's external files dir, created, ending with a separator.
     */
    private static String getDir(String name) {
        Context context = MyApplication.getmApplication();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 文件后缀名(不含点), 路径或网址都可
     */
    public static String getFileSuffixName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int index = name.lastIndexOf('.');
        return index == -1 ? "" : name.substring(index + 1);
    }

    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Example: 1536 becomes 1.50KB; the loop stops at GB, so 2048 GB prints as 2048.00GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new DecimalFormat("0.00").format(value) + units[i];
    }
}
