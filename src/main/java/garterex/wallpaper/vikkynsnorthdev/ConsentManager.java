package garterex.wallpaper.vikkynsnorthdev;

import a6.c_2;
import a6.d_2;

import android.app.Activity;

/**
 * Handles consent requests for one activity; the consent info is obtained once, at construction.
 */
public class ConsentManager {

    public interface ConsentCallback {

        void onFormResult(a6.e_2 formError);
    }

    private final Activity activity;

    private final c_2 consentInfo;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInfo = a6.f_2.a(activity);
    }

    private static void notifyCallback(ConsentCallback callback, a6.e_2 formError) {
        callback.onFormResult(formError);
    }

    private void loadConsentForm(ConsentCallback callback) {
        a6.f_2.b(activity, formError -> notifyCallback(callback, formError));
    }

    private static void notifyListener(ConsentCallback listener, a6.e_2 formError) {
        listener.onFormResult(formError);
    }

    public boolean canRequestAds() {
        return consentInfo.b();
    }

    public void requestConsent(ConsentCallback callback) {

        a6.a_2 params = new a6.a_2.a_3(this.activity).a();

        d_2 consentRequestParameters = new d_2.a_2()
                .b(params)
                .a();

        // On success the form step runs next; on failure the error goes straight to the caller.
        // Either way, the caller hears back through onFormResult.
        consentInfo.c(this.activity, consentRequestParameters,

                () -> loadConsentForm(callback),

                formError -> notifyListener(callback, formError));
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInfo.a() == c_2.c_3.REQUIRED
                ;
    }
}
