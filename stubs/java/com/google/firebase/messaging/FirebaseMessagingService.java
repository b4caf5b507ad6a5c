// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a push service, not rebuilt
// here): a started service that delivers the message held in the start intent's extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Delivers the message carried by the intent's extras. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start delivers a message; the real service gets them from FCM.
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        return START_NOT_STICKY;
    }

    /** Called for each received message. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
