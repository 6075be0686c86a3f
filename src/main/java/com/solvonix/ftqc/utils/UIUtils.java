/*
 * Reaches resources through the application context from MyApplication, without needing an
 * activity.
 */
package com.solvonix.ftqc.utils;

import android.content.Context;
import android.view.View;

import com.solvonix.ftqc.MyApplication;

public class UIUtils {

    public static Context getContext() {
        return MyApplication.getmApplication();
    }

    public static View inflate(int layoutId) {
        // With a null parent, the layout's root gets no layout params until it is added to a
        // parent.
        return View.inflate(getContext(), layoutId, null);
    }

    public static int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    public static String getString(int strRes) {
        return getContext().getString(strRes);
    }
}
