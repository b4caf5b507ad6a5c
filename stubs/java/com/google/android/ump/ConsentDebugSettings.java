// Stand-in for the consent SDK's ConsentDebugSettings and its Builder (ads consent, not rebuilt
// here): the app sets no debug options.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {

        public Builder(Context context) {
        }

        /** Builds the settings. */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
