// Stand-in for the consent SDK's ConsentForm and its form-dismissed listener (ads consent, not rebuilt here).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        /** The form was dismissed; formError is null when all went well. */
        void onConsentFormDismissed(FormError formError);
    }
}
