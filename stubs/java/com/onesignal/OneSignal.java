// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): it keeps the app id and
// the opened-notification handler; notificationOpened is the push service's part, through which
// an opened notification (e.g. from a test) reaches the handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static String appId;
    private static y_2 openedHandler;

    /** Handler of opened notifications. */
    public interface y_2 {
        void a(a3_2 result);
    }

    /** Initialises the SDK. */
    public static void M0(Context context) {
    }

    /** Sets the app id. */
    public static void C1(String id) {
        appId = id;
    }

    /** Sets the opened-notification handler. */
    public static void F1(y_2 handler) {
        openedHandler = handler;
    }

    /** A notification was opened: passes it to the handler. */
    public static void notificationOpened(a3_2 result) {
        openedHandler.a(result);
    }
}
