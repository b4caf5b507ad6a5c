// Stand-in for the mobile ads SDK's InterstitialAdLoadCallback (an ad service, not rebuilt here).
package k3;

public abstract class b_2 {

    /** The load failed. */
    public void a(z2.m_2 loadAdError) {
    }

    /** The ad was loaded. */
    public void b(a_2 ad) {
    }
}
