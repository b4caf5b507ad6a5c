// Stand-in for the mobile ads SDK's RequestConfiguration and its Builder (an ad service, not
// rebuilt here): the app sets no options.
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static class Builder {

        /** Builds the configuration. */
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
