package app.ads;

import android.content.Context;

import ads.InterstitialAds;

/**
 * The animated-wallpaper list's four interstitial slots, loaded the same way as InterstitialAds.
 */
public class AdManager {

    public static k3.a_2 firstAd;
    public static k3.a_2 secondAd;
    public static k3.a_2 thirdAd;
    public static k3.a_2 fourthAd;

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
