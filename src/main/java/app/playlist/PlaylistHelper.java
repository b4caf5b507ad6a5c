/*
 * Stores the given Context in a final field and exposes no methods.
 */
package app.playlist;

import android.content.Context;

/**
 * Playlist helper of the video list; it keeps the context it was built with.
 */
public class PlaylistHelper {

    private final Context context;

    public PlaylistHelper(Context context) {
        this.context = context;
    }
}
