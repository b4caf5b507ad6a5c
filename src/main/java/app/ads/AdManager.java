/*
 * Each loadXAd call fills its own static field through InterstitialAds.load, so it uses the same
 * ad unit id. A field stays null until its first request succeeds, and it keeps its previous ad
 * when a later request fails.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.InterstitialAds;

/**
 * The animated-wallpaper list's four interstitial slots, loaded the same way as InterstitialAds.
 */
public class AdManager {

    public static InterstitialAd firstAd;
    public static InterstitialAd secondAd;
    public static InterstitialAd thirdAd;
    public static InterstitialAd fourthAd;

    public static void loadFirstAd(Context context) {
        InterstitialAds.load(context, ad -> firstAd = ad);
    }

    public static void loadSecondAd(Context context) {
        InterstitialAds.load(context, ad -> secondAd = ad);
    }

    public static void loadThirdAd(Context context) {
        InterstitialAds.load(context, ad -> thirdAd = ad);
    }

    public static void loadFourthAd(Context context) {
        InterstitialAds.load(context, ad -> fourthAd = ad);
    }
}
