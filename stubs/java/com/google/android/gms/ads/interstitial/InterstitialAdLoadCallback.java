// Stand-in for the mobile ads SDK's InterstitialAdLoadCallback (an ad service, not rebuilt here).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad was loaded. */
    public void onAdLoaded(InterstitialAd ad) {
    }
}
