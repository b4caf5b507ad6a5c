/*
 * Creates a loading dialog from the dialog_loading layout; callers show it and dismiss it
 * themselves.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Builds the loading dialog the screens show while their content is fetched.
 */
public class DialogHelper {

    /** A dialog without title showing a progress spinner and "Carregando..."; not shown yet. */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, or the window throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        return dialog;
    }
}
