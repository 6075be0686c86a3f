/*
 * Shows a survey web page whose URL and type come from the launching Intent. runAction packs both
 * extras. onCreate binds the views, enables JavaScript and then loads the URL.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;

/**
 * 问卷详情: 内部调查(type 1) / 外部调查(type 2) 的网页
 */
public class QuestionnaireDetailsActivity extends BaseActivity {

    private ImageView back;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun_zhibo);
        initView();
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.id_iv_left);
        ((TextView) findViewById(R.id.id_title)).setText(getIntent().getIntExtra("type", 1) == 1 ? "内部调查" : "外部调查");
        wv = (WebView) findViewById(R.id.id_wv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void runAction(Context context, int type, String url) {
        Intent intent = new Intent(context, QuestionnaireDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
