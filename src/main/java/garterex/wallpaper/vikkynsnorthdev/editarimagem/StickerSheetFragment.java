/*
 * Bottom sheet offering the sticker drawables in a four-column grid. Each cell shows its drawable
 * directly. Only a tap decodes that resource into a Bitmap, which goes to the StickerListener
 * before the sheet dismisses itself. The listener must be set before any tap, because the click
 * handler calls it without a check.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Bottom sheet with a grid of stickers; a tap reports the sticker as a Bitmap and closes the sheet.
 */
public class StickerSheetFragment extends BottomSheetDialogFragment {

    /**
     * These are drawable resource ids; their order here is the grid order.
     */
    private static final int[] STICKERS = {R.drawable.sticker_circle, R.drawable.sticker_square,
            R.drawable.sticker_triangle, R.drawable.sticker_diamond};

    private StickerListener stickerListener;

    public StickerSheetFragment() {
    }

    public interface StickerListener {
        void onStickerSelected(Bitmap bitmap);
    }

    public void setListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sticker, container, false);
        RecyclerView rvSticker = view.findViewById(R.id.rvSticker);
        rvSticker.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSticker.setAdapter(new StickerAdapter());
        return view;
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final int sticker = STICKERS[position];
            // setImageResource lets each cell draw its resource without decoding a Bitmap for
            // every visible item.
            holder.imgSticker.setImageResource(sticker);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap decodes a new Bitmap on the main thread, scaled for the screen
                    // density. decodeResource returns null for a drawable that isn't a bitmap
                    // image, such as XML shapes or vectors, and that null reaches the listener.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sticker);
                    stickerListener.onStickerSelected(bitmap);
                    // dismiss comes after the listener, so getResources above and the callback
                    // both run while the fragment is still attached.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return STICKERS.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imgSticker;

            ViewHolder(View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);
            }
        }
    }
}
