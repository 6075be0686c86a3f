/*
 * Dialog of the given theme showing the passed view, which must not already have a parent.
 */
package com.solvonix.ftqc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MyDialog extends Dialog {

    public MyDialog(Context context, View content, int themeResId) {
        super(context, themeResId);
        setContentView(content);
    }
}
