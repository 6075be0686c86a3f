/*
 * Reads and writes strings and booleans in one private preferences file named config, each call
 * fetching it from the given context.
 */
package com.solvonix.ftqc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        // defValue is returned when the key is absent; a key stored under another type throws
        // ClassCastException.
        return getSp(context).getString(key, defValue);
    }

    public static void setStringData(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
