/*
 * Creates a MediaPlayer for a video URL and wraps it in a VideoRenderer. If the data source can't
 * be set, it returns null, so callers must check the result before use.
 */
package util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import player.VideoRenderer;

/**
 * Builds the live wallpaper's video player.
 */
public class RendererFactory {

    /** A renderer for the video at url, or null when the video can't be set up. */
    public static VideoRenderer create(Context context, String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            mediaPlayer.release();
            return null;
        }
        return new VideoRenderer(mediaPlayer);
    }
}
