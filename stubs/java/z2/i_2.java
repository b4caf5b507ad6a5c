// Stand-in for the mobile ads SDK's AdView banner (an ad service, not rebuilt here):
// an empty view that keeps its unit id and size; loading shows nothing.
package z2;

import android.content.Context;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {

    private String adUnitId;
    private h_2 adSize;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    /** Load an ad: nothing to show here. */
    public void b(g_2 request) {
    }
}
