// Stand-in for the mobile ads SDK's AdRequest and its Builder (an ad service, not rebuilt here):
// a request only holds the network extras it was given.
package z2;

import android.os.Bundle;

public class g_2 {

    private final Bundle extras;

    private g_2(Bundle extras) {
        this.extras = extras;
    }

    public static class a_2 {

        private Bundle extras;

        /** Adds network extras for an adapter class. */
        public a_2 b(Class<?> adapterClass, Bundle extras) {
            this.extras = extras;
            return this;
        }

        /** Builds the request. */
        public g_2 g() {
            return new g_2(extras);
        }
    }
}
