/*
 * Shows app dialogs. Most methods build a single AlertDialog held in the static field ad, either
 * from the login_remind layout with ensure and cancel views, or as a vertical list of tappable
 * text rows. Only the most recently shown one is tracked, and dismiss() and getAlertDialog() act
 * on that reference. The horizontal progress dialog is built separately and returned to the caller
 * rather than stored.
 */
package com.solvonix.ftqc.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;

/**
 * 对话框工具类,方便使用dialog
 */
public class DialogUtils {

    /**
     * Replaced on every showBuilder or showVerticalBuilder call and set to null by dismiss().
     */
    private static AlertDialog ad;//对话框

    public static void showBuilder(Context context, String msg) {
        showBuilder(context, msg, null, null);
    }

    public static void showBuilder(Context context, String msg, View.OnClickListener ensureClick) {
        showBuilder(context, msg, ensureClick, null);
    }

    public static void showBuilder(Context context, String msg, View.OnClickListener ensureClick, View.OnClickListener cancleClick) {
        // The content view is set only after show(), because AlertDialog installs its own layout
        // when first shown, which would replace content set earlier.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        ad.setCancelable(false);
        Window window = ad.getWindow();
        window.setContentView(R.layout.login_remind);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView login_remind = (TextView) window.findViewById(R.id.login_remind);
        login_remind.setText(msg);
        // With a null ensureClick, as passed by the one-message overload, tapping ensure does
        // nothing. Because the dialog is not cancelable, it stays open until cancel is tapped or
        // dismiss() is called.
        ensure.setOnClickListener(ensureClick);
        // A caller-supplied cancel listener replaces the default dismiss, so that listener must
        // close the dialog itself.
        if(cancleClick != null)
            cancel.setOnClickListener(cancleClick);
        else
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
    }

    public static AlertDialog getAlertDialog() {
        return ad;
    }

    public static void dismiss() {
        // The reference is cleared only when the dialog is still showing, so a dialog closed by
        // other means stays referenced.
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
            ad = null;
        }
    }

    /**
     * Width and height are in dp and pass through DensityUtil.dip2px. LINE_HEIGHT is passed to
     * setHeight unconverted, so it is applied as raw pixels.
     */
    private static final int TEXTVIEW_WIDTH = 280;
    private static final int TEXTVIEW_HEIGHT = 50;
    private static final int LINE_HEIGHT = 1;

    /**
     * 用于新建列表式的对话框，以textView的形式加入一个线性布局中
     */
    public static void showVerticalBuilder(Context context, String[] texts, View.OnClickListener... listeners) {
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(0xFFFFFF);
        ll.setOrientation(LinearLayout.VERTICAL);
        window.setContentView(ll);
        // A divider goes before every row except the first, so three texts produce five children:
        // text, line, text, line, text.
        for (int i = 0; i < texts.length; i++) {
            if (i != 0) {
                ll.addView(createLine(context));//只要不是第一个TextView就在前面加一条线
            }
            TextView textView = createTextView(context, texts[i]);
            // Listeners pair with texts by index. Rows beyond listeners.length get no listener,
            // extra listeners are ignored, and tapping a row does not dismiss the dialog.
            if (listeners != null && i < listeners.length) {
                textView.setOnClickListener(listeners[i]);
            }
            ll.addView(textView);
        }
    }

    private static TextView createTextView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setBackgroundColor(0xffffffff);
        tv.setWidth(DensityUtil.dip2px(context, TEXTVIEW_WIDTH));
        tv.setHeight(DensityUtil.dip2px(context, TEXTVIEW_HEIGHT));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private static View createLine(Context context) {
        TextView tv = new TextView(context);
        tv.setWidth(DensityUtil.dip2px(context, TEXTVIEW_WIDTH));
        tv.setHeight(LINE_HEIGHT);
        tv.setBackgroundColor(0xff888888);
        return tv;
    }

    /**
     * 创建并显示一个进度条
     * @param context context
     * @return 进度条
     */
    public static ProgressDialog showHorizontalProgressDialog(Context context){
        // The caller owns the returned dialog and must dismiss it, since dismiss() here does not
        // see it.
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("正在上传，请稍候");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        return mProgressDialog;
    }
}
