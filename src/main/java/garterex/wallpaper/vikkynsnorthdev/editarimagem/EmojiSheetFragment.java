/*
 * Bottom sheet offering a fixed set of emoji in a four-column grid. The inner adapter turns each
 * code point in EMOJI into a String when it binds. A tap hands that String to the EmojiListener
 * and dismisses the sheet. The listener must be set before any tap, because the click handler
 * calls it without a null check.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Bottom sheet with a grid of emoji; a tap reports the emoji and closes the sheet.
 */
public class EmojiSheetFragment extends BottomSheetDialogFragment {

    /**
     * Code points of the emoji offered.
     */
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F60E, 0x1F622, 0x1F621,
            0x1F44D, 0x1F44F, 0x2764, 0x1F525, 0x1F389, 0x2B50};

    private EmojiListener emojiListener;

    public EmojiSheetFragment() {
    }

    public interface EmojiListener {
        void onEmojiSelected(String emoji);
    }

    public void setListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_emoji, container, false);
        RecyclerView rvEmoji = view.findViewById(R.id.rvEmoji);
        // With four columns, twelve entries fill three rows.
        rvEmoji.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEmoji.setAdapter(new EmojiAdapter());
        return view;
    }

    /**
     * A non-static inner class, so its click handlers can reach the fragment's listener and
     * dismiss.
     */
    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Character.toChars returns two UTF-16 chars for code points above 0xFFFF, such as
            // 0x1F600, and one for 0x2764 or 0x2B50. The String's length is therefore 1 or 2.
            final String emoji = new String(Character.toChars(EMOJI[position]));
            holder.txtEmoji.setText(emoji);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it receives the emoji while the sheet
                    // is still attached.
                    emojiListener.onEmojiSelected(emoji);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the array length, so editing EMOJI is enough to change the grid.
            return EMOJI.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView txtEmoji;

            ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txtEmoji);
            }
        }
    }
}
