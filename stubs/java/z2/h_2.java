// Stand-in for the mobile ads SDK's AdSize (an ad service, not rebuilt here):
// the anchored adaptive size keeps the width and takes a plain 50dp banner height.
package z2;

import android.content.Context;

public class h_2 {

    private final int width;
    private final int height;

    private h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner size for a width in dp. */
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, 50);
    }
}
