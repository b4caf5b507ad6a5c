// Stand-in for the mobile ads SDK's AppOpenAd (an ad service, not rebuilt here): a load answers
// on the main looper with a blank ad; showing posts "shown" then "dismissed" to the callback
// that is set by then.
package b3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private z2.l_2 callback;

    /** Loads an app-open ad; the blank ad arrives on the main looper. */
    public static void b(Context context, String adUnitId, z2.g_2 request, int orientation,
                         final a_3 loadCallback) {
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
    public void d(Activity activity) {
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

    /** Load callback. */
    public abstract static class a_3 {

        /** The load failed. */
        public void a(z2.m_2 loadAdError) {
        }

        /** The ad was loaded. */
        public void b(a_2 ad) {
        }
    }
}
