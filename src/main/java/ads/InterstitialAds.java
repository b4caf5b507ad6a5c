package ads;

import android.content.Context;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Four interstitial slots used in turn: the screen shows the first slot that holds an ad and
 * loads the next slot when that ad closes.
 */
public class InterstitialAds {

    public static k3.a_2 primaryAd;
    public static k3.a_2 secondaryAd;
    public static k3.a_2 tertiaryAd;
    public static k3.a_2 quaternaryAd;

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
        void accept(k3.a_2 ad);
    }

    /** Loads one interstitial and hands it to slot; a failed load leaves the slot as it is. */
    public static void load(Context context, final Slot slot) {
        k3.a_2.b(context, context.getString(R.string.id_intersticial), new z2.g_2.a_2().g(), new k3.b_2() {
            @Override
            public void b(k3.a_2 ad) {
                slot.accept(ad);
            }
        });
    }
}
