// Stands in for Vitamio's VideoView: shows the path instead of rendering, reports it prepared once
// the path is set, and counts the time played since then.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends TextView {
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private long preparedAt = -1;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setVideoPath(String path) {
        setText(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                preparedAt = SystemClock.uptimeMillis();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(new MediaPlayer());
                }
            }
        });
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public long getCurrentPosition() {
        return preparedAt < 0 ? 0 : SystemClock.uptimeMillis() - preparedAt;
    }

    /**
     * Both arguments are ignored in this stub, while Vitamio rescales the video to the given
     * layout and aspect ratio.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
