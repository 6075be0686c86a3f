// Stands in for AndroidPdfViewer's PDFView: counts the document's pages, shows "page/count" and
// moves one page per horizontal swipe instead of rendering. defaultPage counts from 0, as the
// library's does; the page shown and reported counts from 1.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private int page;
    private int pageCount;
    private boolean swipeEnabled;
    private OnPageChangeListener onPageChangeListener;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && swipeEnabled && pageCount > 0) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                showPage(dx < 0 ? page + 1 : page - 1);
            }
        }
        return true;
    }

    private void showPage(int newPage) {
        newPage = Math.max(1, Math.min(pageCount, newPage));
        if (newPage == page) {
            return;
        }
        page = newPage;
        setText(page + "/" + pageCount);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        private InputStream stream;
        private File file;
        private boolean enableSwipe = true;
        private int defaultPage = 0;
        private OnPageChangeListener listener;

        private Configurator(InputStream stream, File file) {
            this.stream = stream;
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * swipeHorizontal and enableDoubletap ignore their argument in this stub, while
         * AndroidPdfViewer uses them to set the scroll direction and double-tap zoom.
         */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public void load() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                InputStream in = stream != null ? stream : new FileInputStream(file);
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bytes.write(buf, 0, len);
                }
                in.close();
            } catch (IOException e) {
                setText(e.toString());
                return;
            }
            // Pages are counted by matching page objects in the raw bytes rather than by opening
            // the document with Pdfium as the library does; the lookahead skips the /Type /Pages
            // tree node, and pages inside compressed object streams go unseen, so such a file
            // shows as one page.
            Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) {
                count++;
            }
            swipeEnabled = enableSwipe;
            onPageChangeListener = listener;
            pageCount = Math.max(1, count);
            page = 0;
            showPage(defaultPage + 1);
        }
    }
}
