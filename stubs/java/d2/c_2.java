// Stand-in for the auto-play video list library's adapter base (not served here): a plain
// RecyclerView adapter; the app's adapter supplies all of it.
package d2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
