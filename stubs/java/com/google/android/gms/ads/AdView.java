// Stand-in for the mobile ads SDK's AdView banner (an ad service, not rebuilt here):
// an empty view that keeps its unit id and size; loading shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * loadAd is empty; the SDK's AdView fetches and shows a banner.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Load an ad: nothing to show here. */
    public void loadAd(AdRequest request) {
    }
}
