// Stand-in for the consent SDK's ConsentRequestParameters and its Builder (ads consent, not
// rebuilt here): it only holds the debug settings.
package com.google.android.ump;

public class ConsentRequestParameters {

    private final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class Builder {

        private ConsentDebugSettings debugSettings;

        /** Sets the debug settings. */
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** Builds the parameters. */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings);
        }
    }
}
