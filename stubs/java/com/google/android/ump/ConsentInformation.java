// Stand-in for the consent SDK's ConsentInformation (ads consent, not rebuilt here): the update
// always succeeds, ads may be requested and no privacy-options entry is required.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    /** Privacy-options requirement. */
    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        REQUIRED,
        NOT_REQUIRED
    }

    /** Update succeeded. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Update failed. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Privacy-options requirement status. */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        // Fixed in this stub; the SDK reports what the last update found.
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /** Whether ads may be requested. */
    public boolean canRequestAds() {
        // Fixed; the SDK answers from stored consent.
        return true;
    }

    /** Requests a consent information update: it succeeds. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
