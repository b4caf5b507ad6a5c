// Stand-in for the OneSignal push SDK's opened-notification result (a push service, not rebuilt
// here): the notification's title and body.
package com.onesignal;

public class OSNotificationOpenedResult {

    private final String title;
    private final String body;

    public OSNotificationOpenedResult(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
