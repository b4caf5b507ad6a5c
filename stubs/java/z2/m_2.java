// Stand-in for the mobile ads SDK's LoadAdError (an ad service, not rebuilt here).
package z2;

public class m_2 extends b_2 {

    public m_2(int code, String message) {
        super(code, message);
    }
}
