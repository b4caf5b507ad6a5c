// Stand-in for the mobile ads SDK's AdRequest and its Builder (an ad service, not rebuilt here):
// a request only holds the network extras it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {

        private Bundle extras;

        /** Adds network extras for an adapter class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // adapterClass is ignored; the SDK keys extras by it.
            this.extras = extras;
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
