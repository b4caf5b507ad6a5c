/*
 * Dialog for entering overlay text and choosing its colour. newInstance stores the starting text
 * and colour as arguments and shows the dialog at once. onCreateView reads them back and lets the
 * swatches from BrushSheetFragment.addSwatches recolour the text live. The Done button hands the
 * text and colour to the listener and closes the dialog. setListener must be called on the
 * returned fragment before the user presses Done.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Dialog that writes or edits a text and picks its colour; "Concluído" reports both.
 */
public class TextEditorDialogFragment extends DialogFragment {

    public static final String TAG = "TextEditorDialogFragment";
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    private OnTextAddListener textAddListener;
    /**
     * Holds the colour currently chosen. It starts from the arguments, changes with each swatch
     * tap, and is what Done reports.
     */
    private int colorCode;

    public interface OnTextAddListener {
        void onTextAdded(String text, int colorCode);
    }

    /**
     * Shows an empty editor with white text.
     */
    public static TextEditorDialogFragment newInstance(AppCompatActivity activity) {
        return newInstance(activity, "", Color.WHITE);
    }

    /**
     * Shows the editor on the activity, filled with the text in the given colour, and returns it.
     */
    public static TextEditorDialogFragment newInstance(AppCompatActivity activity, String text, int colorCode) {
        // Text and colour go into arguments, so they survive the fragment being recreated. The
        // listener is a plain field and is not restored that way.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, text);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        // show commits asynchronously, so the view isn't built yet when this returns. setListener
        // only has to come before a Done tap, since the listener is read only then.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setListener(OnTextAddListener textAddListener) {
        this.textAddListener = textAddListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_editor, container, false);

        final EditText edtAddText = view.findViewById(R.id.edtAddText);
        edtAddText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        // getArguments is non-null only because newInstance always sets it. A fragment built
        // through the bare constructor would throw here.
        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        edtAddText.setTextColor(colorCode);

        BrushSheetFragment.addSwatches((LinearLayout) view.findViewById(R.id.textColorRow), new BrushSheetFragment.SwatchListener() {
            @Override
            public void onSwatch(int color) {
                colorCode = color;
                edtAddText.setTextColor(color);
            }
        });

        Button btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAddListener.onTextAdded(edtAddText.getText().toString(), colorCode);
                dismiss();
            }
        });
        return view;
    }
}
