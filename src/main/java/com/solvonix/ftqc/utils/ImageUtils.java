package com.solvonix.ftqc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIZE = 800;

    /**
     * Writes a copy whose longer side is at most 800px into the cache dir and returns its path;
     * returns the original path when the image cannot be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubling keeps the sample size a power of two, so 3000px gives 4 and decodes at 750px.
        // An undecodable file reports -1 sizes, leaving it at 1.
        while (Math.max(options.outWidth, options.outHeight) > MAX_SIZE * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The timestamp keeps the copies apart. PNG is lossless, so the quality value of 100 has
        // no effect.
        String newPath = FileUtils.getCacheDir() + "compress_" + System.currentTimeMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(newPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write falls back to the original path, the same as a failed decode.
            return path;
        }
        return newPath;
    }
}
