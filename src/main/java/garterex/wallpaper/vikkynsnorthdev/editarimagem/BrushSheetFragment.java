/*
 * Bottom sheet for the drawing brush: a row of colour swatches built in code and two SeekBars
 * whose progress is reported as brush and eraser sizes. Every change goes to one BrushListener.
 * That listener must be set through setListener before the user touches a control, because every
 * callback calls it without a null check. addSwatches is static and package-visible, and
 * TextEditorDialogFragment uses it for its own colour row.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Bottom sheet of the brush: colour swatches and the brush and eraser sizes.
 */
public class BrushSheetFragment extends BottomSheetDialogFragment {

    /**
     * Swatches appear in the order of this array; adding a colour adds a swatch with no layout
     * change.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private BrushListener brushListener;

    public BrushSheetFragment() {
    }

    public interface BrushListener {
        void onColorChanged(int colorCode);

        void onBrushSizeChanged(int brushSize);

        void onEraserSizeChanged(int brushEraserSize);
    }

    public void setListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_brush, container, false);

        addSwatches((LinearLayout) view.findViewById(R.id.colorRow), new SwatchListener() {
            @Override
            public void onSwatch(int color) {
                brushListener.onColorChanged(color);
            }
        });

        // One listener serves both bars and tells them apart by view id. Any bar other than
        // sbBrushSize is treated as the eraser bar.
        SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.sbBrushSize) {
                    // progress is passed on without scaling. Changes made from code are reported
                    // too, since fromUser is not checked.
                    brushListener.onBrushSizeChanged(progress);
                } else {
                    brushListener.onEraserSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        ((SeekBar) view.findViewById(R.id.sbBrushSize)).setOnSeekBarChangeListener(sizeListener);
        ((SeekBar) view.findViewById(R.id.sbEraserSize)).setOnSeekBarChangeListener(sizeListener);
        return view;
    }

    interface SwatchListener {
        void onSwatch(int color);
    }

    /**
     * Adds a 32dp swatch per colour to row; a tap reports its colour.
     */
    static void addSwatches(LinearLayout row, final SwatchListener listener) {
        // Converts 32dp to pixels: at density 2.0 a swatch is 64 px square with 16 px margins on
        // each side. The cast truncates, so at density 1.5 the values are 48 and 12.
        int size = (int) (32 * row.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(row.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSwatch(color);
                }
            });
            // Swatches are appended, so calling this twice on the same row doubles them.
            row.addView(swatch);
        }
    }
}
