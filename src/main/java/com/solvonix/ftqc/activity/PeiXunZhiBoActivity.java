/*
 * Shows a training live-stream page in a WebView with JavaScript, single-column layout and
 * built-in zoom, under a fixed title. The back icon finishes the activity.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;

public class PeiXunZhiBoActivity extends BaseActivity {

    private ImageView back;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun_zhibo);
        initView();
        // JavaScript is enabled before loadUrl so the page's scripts run on first load.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);

        wv.loadUrl("http://live.example/visitor/index.do?167");
    }

    private void initView() {

        back = (ImageView)findViewById(R.id.id_iv_left);
        ((TextView)findViewById(R.id.id_title)).setText("培训直播");
        wv = (WebView)findViewById(R.id.id_wv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts the activity with a plain startActivity call, so no result is returned to the caller.
     */
    public static void runAction(Context context){
        Intent intent = new Intent(context,PeiXunZhiBoActivity.class);
        context.startActivity(intent);
    }
}
