// Stand-in for the mobile ads SDK's MobileAds entry point (an ad service, not rebuilt here):
// initialising reports done at once and the request configuration is only kept.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static RequestConfiguration configuration;

    /** Initialise: tells the listener it is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Answers at once in this stub; the SDK answers after it finishes starting.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Sets the request configuration. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
