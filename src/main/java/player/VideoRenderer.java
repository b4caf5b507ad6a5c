/*
 * Plays one video on a wallpaper surface, looping and muted, through the MediaPlayer it is given.
 * The required order is start once with the first surface, resize on each later surface change,
 * setVisible as visibility changes, and release at the end. The shared prepared flag keeps
 * visibility changes from reaching the player before asynchronous preparation has finished.
 */
package player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Plays a video on the wallpaper's surface, looping and muted.
 */
public class VideoRenderer {

    private final MediaPlayer mediaPlayer;
    /**
     * Set only by the prepared callback and never cleared, so setVisible does nothing until the
     * first preparation completes, then acts on every call.
     */
    private boolean prepared = false;

    public VideoRenderer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Prepares the video on holder's surface and starts it once prepared. */
    public void start(SurfaceHolder holder) {
        mediaPlayer.setSurface(holder.getSurface());
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0f, 0f);
        // The listener is registered before prepareAsync so that a fast preparation can't complete
        // without the callback being in place.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
        mediaPlayer.prepareAsync();
    }

    /** Points the player at holder's surface after the surface changed. */
    public void resize(SurfaceHolder holder, int format, int width, int height) {
        mediaPlayer.setSurface(holder.getSurface());
    }

    /** Pauses while the wallpaper is hidden and resumes when it is shown again. */
    public void setVisible(boolean visible) {
        // MediaPlayer rejects start or pause before it is prepared, so calls that come early, for
        // example on the first visibility event, are dropped.
        if (!prepared) {
            return;
        }
        if (visible) {
            mediaPlayer.start();
        } else {
            mediaPlayer.pause();
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
