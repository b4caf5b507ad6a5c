// Stand-in for the auto-play video list library's AAH_CustomRecyclerView (not served here):
// a plain RecyclerView that keeps the play and download settings it is given. Playing the
// videos inside the list is a renderer and is not rebuilt.
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * These settings are stored and never read, so nothing plays or downloads, unlike the library
 * view, which plays videos as the list scrolls.
 */
public class AAH_CustomRecyclerView extends RecyclerView {

    private Activity activity;
    private boolean playOnlyFirstVideo;
    private boolean checkForMp4;
    private String downloadPath;
    private boolean downloadVideos;

    public AAH_CustomRecyclerView(Context context) {
        super(context);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlayOnlyFirstVideo(boolean playOnlyFirstVideo) {
        this.playOnlyFirstVideo = playOnlyFirstVideo;
    }

    public void setCheckForMp4(boolean checkForMp4) {
        this.checkForMp4 = checkForMp4;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadVideos(boolean downloadVideos) {
        this.downloadVideos = downloadVideos;
    }
}
