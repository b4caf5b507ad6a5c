package adapters;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Layout options shared by the image lists.
 */
public class LayoutSettings {

    /** Gap strategy of the staggered image strip. */
    public static int staggeredGridOption = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
}
