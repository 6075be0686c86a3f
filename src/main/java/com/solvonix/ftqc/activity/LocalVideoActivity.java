/*
 * Plays a local video full screen from the "path" extra that runAction sets, using Vitamio's
 * VideoView and a MediaController taken from the layout. onCreate sets the fullscreen flag,
 * inflates the layout, reads the path, looks up both views and then configures playback. Playback
 * is set up only when the path is non-empty.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.solvonix.ftqc.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class LocalVideoActivity extends BaseActivity {

    private VideoView      videoView;
    private String         path;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_local_video);
        path = getIntent().getStringExtra("path");
        initView();
        initVideoView();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.id_video);
        mediaController = (MediaController) findViewById(R.id.id_media_controller);

    }

    private void initVideoView() {
        Vitamio.isInitialized(getApplicationContext());
        // For a null or empty path no video source or controller is attached, and the screen shows
        // the empty view.
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
            videoView.setMediaController(mediaController);
            // Anchoring the controller to the video view places its playback controls relative to
            // the video.
            mediaController.setAnchorView(videoView);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Once the player is prepared, the playback speed is set explicitly to normal.
                    mediaPlayer.setPlaybackSpeed(1.0f);
                }
            });
        }
    }

    public static void runAction(Context context, String path) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }
}
