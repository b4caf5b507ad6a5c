// Stand-in for the mobile ads SDK's AppOpenAd (an ad service, not rebuilt here): a load answers
// on the main looper with a blank ad; showing posts "shown" then "dismissed" to the callback
// that is set by then.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    private FullScreenContentCallback callback;

    /** Loads an app-open ad; the blank ad arrives on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds in this stub; the SDK fetches an ad and may call
                // onAdFailedToLoad instead.
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.callback = fullScreenContentCallback;
    }

    /** Shows the ad: nothing is drawn; the callback hears "shown" then "dismissed". */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Dismissed follows at once; the SDK sends it when the user closes the ad.
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    /** Load callback. */
    public abstract static class AppOpenAdLoadCallback {

        /** The load failed. */
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }

        /** The ad was loaded. */
        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
