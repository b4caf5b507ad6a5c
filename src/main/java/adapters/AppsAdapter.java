/*
 * Binds a list of string resource ids to RecyclerView cards and forwards taps as positions.
 * onCreateViewHolder inflates item_app and builds an AppViewHolder, which finds the name view once
 * and registers itself as the card's click handler. onBindViewHolder then only swaps the text. The
 * caller's list is kept by reference, not copied.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * One card per app; each entry is the string resource id of the app's text. A tap reports the
 * card's position.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List apps;
    private final OnItemClickListener listener;

    public AppsAdapter(List apps, OnItemClickListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The raw List means any element that isn't an Integer resource id fails here with
        // ClassCastException at bind time.
        holder.appName.setText(holder.itemView.getContext().getString((Integer) apps.get(position)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView appName;

        AppViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an item is being
            // removed, and that value is passed on as is.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
