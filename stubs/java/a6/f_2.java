// Stand-in for the consent SDK's UserMessagingPlatform (ads consent, not rebuilt here): no form
// is ever required, so the form step reports "dismissed" with no error.
package a6;

import android.app.Activity;
import android.content.Context;

public class f_2 {

    /** Returns the consent information. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads and shows the consent form if required; none is, so it is dismissed at once. */
    public static void b(Activity activity, b_2 listener) {
        listener.a(null);
    }
}
