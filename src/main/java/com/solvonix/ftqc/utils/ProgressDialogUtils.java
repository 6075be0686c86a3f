/*
 * Shows at most one loading dialog through a single static field: showing dismisses any earlier
 * one first, and dismissing clears the field.
 */
package com.solvonix.ftqc.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a repeated dismiss does nothing.
            progressDialog = null;
        }
    }
}
