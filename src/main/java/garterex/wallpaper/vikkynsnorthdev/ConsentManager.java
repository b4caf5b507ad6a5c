package garterex.wallpaper.vikkynsnorthdev;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Handles consent requests for one activity; the consent info is obtained once, at construction.
 */
public class ConsentManager {

    public interface ConsentCallback {

        void onFormResult(FormError formError);
    }

    private final Activity activity;

    private final ConsentInformation consentInfo;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
    }

    private static void notifyCallback(ConsentCallback callback, FormError formError) {
        callback.onFormResult(formError);
    }

    private void loadConsentForm(ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> notifyCallback(callback, formError));
    }

    private static void notifyListener(ConsentCallback listener, FormError formError) {
        listener.onFormResult(formError);
    }

    public boolean canRequestAds() {
        return consentInfo.canRequestAds();
    }

    public void requestConsent(ConsentCallback callback) {

        ConsentDebugSettings params = new ConsentDebugSettings.Builder(this.activity).build();

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(params)
                .build();

        // On success the form step runs next; on failure the error goes straight to the caller.
        // Either way, the caller hears back through onFormResult.
        consentInfo.requestConsentInfoUpdate(this.activity, consentRequestParameters,

                () -> loadConsentForm(callback),

                formError -> notifyListener(callback, formError));
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                ;
    }
}
