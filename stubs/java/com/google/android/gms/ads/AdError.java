// Stand-in for the mobile ads SDK's AdError (an ad service, not rebuilt here): a code and a message.
package com.google.android.gms.ads;

/**
 * The SDK's getters are absent.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
