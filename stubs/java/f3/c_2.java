// Stand-in for the mobile ads SDK's initialisation listener (an ad service, not rebuilt here).
package f3;

public interface c_2 {

    /** Called once initialisation is done. */
    void a(b_2 status);
}
