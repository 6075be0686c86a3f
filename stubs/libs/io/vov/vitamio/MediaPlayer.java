// Stands in for Vitamio's MediaPlayer: only the prepared callback and the playback speed.
package io.vov.vitamio;

public class MediaPlayer {
    private float speed = 1.0f;

    public void setPlaybackSpeed(float speed) {
        // Only stored; Vitamio's player changes the playback speed.
        this.speed = speed;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
