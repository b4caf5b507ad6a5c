// Stand-in for the mobile ads SDK's initialisation listener (an ad service, not rebuilt here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    /** Called once initialisation is done. */
    void onInitializationComplete(InitializationStatus status);
}
