// Stand-in for the auto-play video list library's AAH_VideoImage (not served here): a frame
// holding one thumbnail ImageView that fills it. Playing the video over the thumbnail is a
// renderer and is not rebuilt.
package com.allattentionhere.autoplayvideos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AAH_VideoImage extends FrameLayout {

    public AAH_VideoImage(Context context) {
        super(context);
        addThumbnail(context);
    }

    public AAH_VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        addThumbnail(context);
    }

    public AAH_VideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addThumbnail(context);
    }

    /**
     * Only a thumbnail; the library view also holds the surface the video plays on.
     */
    private void addThumbnail(Context context) {
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
