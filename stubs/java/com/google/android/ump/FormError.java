// Stand-in for the consent SDK's FormError (ads consent, not rebuilt here): a code and a message.
package com.google.android.ump;

public class FormError {

    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
