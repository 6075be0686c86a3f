/*
 * Records the running Application in a static field during onCreate, so static helpers can supply
 * a Context or show a short toast from anywhere.
 */
package com.solvonix.ftqc;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class MyApplication extends Application {

    private static MyApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static Context getmApplication() {
        return mApplication;
    }

    public static void showToast(String msg) {
        Toast.makeText(mApplication, msg, Toast.LENGTH_SHORT).show();
    }
}
