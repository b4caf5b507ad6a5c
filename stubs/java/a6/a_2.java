// Stand-in for the consent SDK's ConsentDebugSettings and its Builder (ads consent, not rebuilt
// here): the app sets no debug options.
package a6;

import android.content.Context;

public class a_2 {

    public static class a_3 {

        public a_3(Context context) {
        }

        /** Builds the settings. */
        public a_2 a() {
            return new a_2();
        }
    }
}
