// Stands in for Vitamio's MediaController: a plain view anchored to the video.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    private View anchor;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; Vitamio's controller shows itself over the anchor.
     */
    public void setAnchorView(View view) {
        anchor = view;
    }
}
