package garterex.wallpaper.vikkynsnorthdev;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String tag = "MyFirebaseMessagingService";
    private int messageCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage msg) {

        // Every received message opens MenuPrincipal with the RemoteMessage attached under "msg".
        Intent intent = new Intent(this, MenuPrincipal.class);

        // Required because the activity is started from a service rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Adiciona msg...
        intent.putExtra("msg",msg);

        // Start Proxima Activity
        startActivity(intent);
    }
}
