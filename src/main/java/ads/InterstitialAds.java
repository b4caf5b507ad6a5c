/*
 * Fills four static interstitial slots that screens read when they want to show an ad. Each loadX
 * passes load a lambda that writes into its own field, and load requests an ad using the unit id
 * from the id_intersticial string resource. Loading is asynchronous: a slot stays null, or keeps
 * its earlier ad, until onAdLoaded runs.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Four interstitial slots used in turn: the screen shows the first slot that holds an ad and
 * loads the next slot when that ad closes.
 */
public class InterstitialAds {

    /**
     * These are static, so an ad loaded from one screen stays reachable from any other until a
     * later load replaces it. Nothing here clears a slot after its ad is shown.
     */
    public static InterstitialAd primaryAd;
    public static InterstitialAd secondaryAd;
    public static InterstitialAd tertiaryAd;
    public static InterstitialAd quaternaryAd;

    public static void loadPrimary(Context context) {
        load(context, ad -> primaryAd = ad);
    }

    public static void loadSecondary(Context context) {
        load(context, ad -> secondaryAd = ad);
    }

    public static void loadTertiary(Context context) {
        load(context, ad -> tertiaryAd = ad);
    }

    public static void loadQuaternary(Context context) {
        load(context, ad -> quaternaryAd = ad);
    }

    /** A slot that receives a loaded ad. */
    public interface Slot {
        void accept(InterstitialAd ad);
    }

    /** Loads one interstitial and hands it to slot; a failed load leaves the slot as it is. */
    public static void load(Context context, final Slot slot) {
        InterstitialAd.load(context, context.getString(R.string.id_intersticial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                slot.accept(ad);
            }
        });
    }
}
