package garterex.wallpaper.vikkynsnorthdev;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenedResult;

public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // State "2" sends Splash down the ad-backed path until the next process start resets it.
        PrefsManager.from(MAplication.getContext()).setState("2");
    }
}
