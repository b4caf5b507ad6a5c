// Stand-in for the auto-play video list library's view holder (not served here): it keeps the
// video and image URLs and hands out the thumbnail of the AAH_VideoImage in its item view.
// Playing the video (and looping it) is a renderer and is not rebuilt.
package com.allattentionhere.autoplayvideos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {

    private String videoUrl;
    private String imageUrl;
    private boolean looping;

    public AAH_CustomViewHolder(View itemView) {
        super(itemView);
    }

    /** Sets the video URL. */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** Sets the image URL. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The image URL. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** The thumbnail ImageView of the AAH_VideoImage inside the item view. */
    public ImageView getAAH_ImageView() {
        return (ImageView) findVideoImage(itemView).getChildAt(0);
    }

    /** Sets whether the video loops. */
    public void setLooping(boolean looping) {
        // Only stores the flag; no player exists here, unlike the library holder, whose player
        // loops the video.
        this.looping = looping;
    }

    private static AAH_VideoImage findVideoImage(View view) {
        if (view instanceof AAH_VideoImage) {
            return (AAH_VideoImage) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AAH_VideoImage found = findVideoImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
