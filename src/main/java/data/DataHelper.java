/*
 * Keeps the Context passed at construction in a final field; it has no other members.
 */
package data;

import android.content.Context;

/**
 * Data helper of the main screen; it keeps the context it was built with.
 */
public class DataHelper {

    private final Context context;

    public DataHelper(Context context) {
        this.context = context;
    }
}
