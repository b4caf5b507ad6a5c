// Stand-in for the mobile ads SDK's InterstitialAd (an ad service, not rebuilt here): a load
// answers on the main looper with a blank ad; showing posts "shown" then "dismissed" to the
// callback that is set by then (the app shows before it sets the callback).
package k3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private z2.l_2 callback;

    /** Loads an interstitial; the blank ad arrives on the main looper. */
    public static void b(Context context, String adUnitId, z2.g_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void c(z2.l_2 fullScreenContentCallback) {
        this.callback = fullScreenContentCallback;
    }

    /** Shows the ad: nothing is drawn; the callback hears "shown" then "dismissed". */
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.e();
                    callback.b();
                }
            }
        });
    }
}
