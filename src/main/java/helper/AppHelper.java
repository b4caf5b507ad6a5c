/*
 * Caches the application context of any given Context in a static field.
 */
package helper;

import android.content.Context;

/**
 * Keeps the application context for app-wide use.
 */
public class AppHelper {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
