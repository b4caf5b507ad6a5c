/*
 * Fills a RecyclerView strip with one row per ToolType, in enum order. Each row pairs an icon from
 * a parallel array with a label, and a tap reports the tool to the listener given at construction.
 * Both arrays are indexed by adapter position, so the row count, the icons and the enum constants
 * must stay aligned.
 */
package tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.editarimagem.EditImageActivity2;

/**
 * Rows of the editor's tool strip: one icon and label per {@link ToolType}; a tap reports the tool.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    private static final ToolType[] TOOLS = ToolType.values();
    /**
     * Parallel to TOOLS: entry i is the icon for ToolType.values()[i]. Reordering or adding enum
     * constants without changing this array gives wrong icons, or an
     * ArrayIndexOutOfBoundsException once TOOLS is longer.
     */
    private static final int[] ICONS = {R.drawable.ic_tool_brush, R.drawable.ic_tool_text,
            R.drawable.ic_tool_eraser, R.drawable.ic_tool_emoji, R.drawable.ic_tool_sticker};

    private final ToolListener toolListener;

    public ToolsAdapter(ToolListener toolListener) {
        this.toolListener = toolListener;
    }

    public interface ToolListener {
        void onToolSelected(ToolType toolType);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes both tables, so position 2 gives ERASER together with the third
        // icon.
        final ToolType toolType = TOOLS[position];
        holder.imgToolIcon.setImageResource(ICONS[position]);
        holder.txtTool.setText(labelOf(holder.itemView.getContext(), toolType));
        // The listener is set again on every bind because holders are recycled; each click reports
        // the tool captured in this bind, not the one the holder was first created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolListener.onToolSelected(toolType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    /**
     * The eraser's label is the one the activity stored in {@link EditImageActivity2#eraserLabel}.
     */
    private String labelOf(Context context, ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                return context.getString(R.string.label_brush);
            case TEXT:
                return context.getString(R.string.label_text);
            case ERASER:
                // Unlike the other labels, this one is read from a static field at bind time, so
                // it reflects whatever value the field holds when the row is bound.
                return EditImageActivity2.eraserLabel;
            case EMOJI:
                return context.getString(R.string.label_emoji);
            // Catches STICKER and any constant added later, which would silently get the sticker
            // label.
            default:
                return context.getString(R.string.label_sticker);
        }
    }

    /**
     * Looks up the icon and label views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgToolIcon;
        final TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
        }
    }
}
