/*
 * Shows remote images, one per URL, and reports which URL was tapped. Picasso loads each image and
 * fits and centre-crops it into the holder's ImageView. The click handler is set again on every
 * bind, so it captures the URL of the current position rather than the holder's first item. The
 * URL list is kept by reference, so refresh is what makes changes to it visible.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * One image per URL; a tap reports the image's URL to the listener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public interface Listener {
        void onImageClick(String url);
    }

    private final Context context;
    private final List<String> urls;
    private final Listener listener;

    public ImageAdapter(Context context, List<String> urls, Listener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    /** Redraws every item. */
    public void refresh() {
        // Needed after the URL list changes in place, because the adapter keeps no copy and can't
        // tell which items changed. Every visible image request restarts.
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        final String url = urls.get(position);
        // into cancels any earlier request on the same ImageView, so a recycled holder never shows
        // a late image from its old URL.
        Picasso.get().load(url).fit().centerCrop().into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
        }
    }
}
