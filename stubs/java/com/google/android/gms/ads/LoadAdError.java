// Stand-in for the mobile ads SDK's LoadAdError (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
