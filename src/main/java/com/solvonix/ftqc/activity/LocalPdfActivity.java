/*
 * Opens a local PDF whose path comes from the "path" extra that runAction sets. It scrolls
 * vertically, zooms on double-tap and starts on page 0.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.solvonix.ftqc.R;

import java.io.File;

public class LocalPdfActivity extends BaseActivity {

    private PDFView pdfView;
    private String  path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_pdf);
        // A new File is built from this path, so the activity expects the "path" extra to be set,
        // as runAction does.
        path = getIntent().getStringExtra("path");
        pdfView = (PDFView) findViewById(R.id.id_pdfview);
        pdfView.fromFile(new File(path)).enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true).defaultPage(0).load();
    }

    public static void runAction(Context context, String path) {
        Intent intent = new Intent(context, LocalPdfActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }
}
