// Stand-in for the OneSignal push SDK's opened-notification result (a push service, not rebuilt
// here): the notification's title and body.
package com.onesignal;

public class a3_2 {

    private final String title;
    private final String body;

    public a3_2(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
