// Stand-in for the mobile ads SDK's RequestConfiguration and its Builder (an ad service, not
// rebuilt here): the app sets no options.
package z2;

public class t_2 {

    public static class a_2 {

        /** Builds the configuration. */
        public t_2 a() {
            return new t_2();
        }
    }
}
