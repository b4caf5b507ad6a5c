// Stand-in for the auto-play video list library's adapter base (not served here): a plain
// RecyclerView adapter; the app's adapter supplies all of it.
package com.allattentionhere.autoplayvideos;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
