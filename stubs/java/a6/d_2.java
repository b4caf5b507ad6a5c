// Stand-in for the consent SDK's ConsentRequestParameters and its Builder (ads consent, not
// rebuilt here): it only holds the debug settings.
package a6;

public class d_2 {

    private final a6.a_2 debugSettings;

    private d_2(a6.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class a_2 {

        private a6.a_2 debugSettings;

        /** Sets the debug settings. */
        public a_2 b(a6.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** Builds the parameters. */
        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
