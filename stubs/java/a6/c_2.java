// Stand-in for the consent SDK's ConsentInformation (ads consent, not rebuilt here): the update
// always succeeds, ads may be requested and no privacy-options entry is required.
package a6;

import android.app.Activity;

public class c_2 {

    /** Privacy-options requirement. */
    public enum c_3 {
        UNKNOWN,
        REQUIRED,
        NOT_REQUIRED
    }

    /** Update succeeded. */
    public interface b_3 {
        void a();
    }

    /** Update failed. */
    public interface a_3 {
        void a(e_2 formError);
    }

    /** Privacy-options requirement status. */
    public c_3 a() {
        return c_3.NOT_REQUIRED;
    }

    /** Whether ads may be requested. */
    public boolean b() {
        return true;
    }

    /** Requests a consent information update: it succeeds. */
    public void c(Activity activity, d_2 params, b_3 onSuccess, a_3 onFailure) {
        onSuccess.a();
    }
}
