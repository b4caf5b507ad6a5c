// Stand-in for the consent SDK's UserMessagingPlatform (ads consent, not rebuilt here): no form
// is ever required, so the form step reports "dismissed" with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    /** Returns the consent information. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Loads and shows the consent form if required; none is, so it is dismissed at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // No form ever shows; the SDK shows one when consent is required.
        listener.onConsentFormDismissed(null);
    }
}
