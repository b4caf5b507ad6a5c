// Stand-in for the mobile ads SDK's FullScreenContentCallback (an ad service, not rebuilt here):
// every event does nothing unless overridden.
package z2;

public abstract class l_2 {

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(b_2 adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
