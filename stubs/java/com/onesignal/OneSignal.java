// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): it keeps the app id and
// the opened-notification handler; notificationOpened is the push service's part, through which
// an opened notification (e.g. from a test) reaches the handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;

    /** Handler of opened notifications. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    /** Initialises the SDK. */
    public static void initWithContext(Context context) {
    }

    /** Sets the app id. */
    public static void setAppId(String id) {
        // Only kept in this stub; the SDK registers the device under this id.
        appId = id;
    }

    /** Sets the opened-notification handler. */
    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** A notification was opened: passes it to the handler. */
    public static void notificationOpened(OSNotificationOpenedResult result) {
        openedHandler.notificationOpened(result);
    }
}
