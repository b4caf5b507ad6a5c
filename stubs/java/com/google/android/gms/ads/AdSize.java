// Stand-in for the mobile ads SDK's AdSize (an ad service, not rebuilt here):
// the anchored adaptive size keeps the width and takes a plain 50dp banner height.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Fixed 50dp height; the SDK derives it from the device.
        return new AdSize(widthDp, 50);
    }
}
