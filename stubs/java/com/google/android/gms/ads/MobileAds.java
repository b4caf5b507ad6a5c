// Stand-in for the mobile ads SDK's MobileAds entry point (an ad service, not rebuilt here):
// initialising reports done at once and the request configuration is only kept.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static z2.t_2 configuration;

    /** Initialise: tells the listener it is done. */
    public static void a(Context context, f3.c_2 listener) {
        listener.a(new f3.b_2());
    }

    /** Sets the request configuration. */
    public static void b(z2.t_2 requestConfiguration) {
        configuration = requestConfiguration;
    }
}
