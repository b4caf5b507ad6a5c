package garterex.wallpaper.vikkynsnorthdev;

import com.onesignal.OneSignal;
import com.onesignal.a3_2;

public class NotificationHandler implements OneSignal.y_2 {
    @Override
    public void a(a3_2 result) {
        // State "2" sends Splash down the ad-backed path until the next process start resets it.
        PrefsManager.from(MAplication.getContext()).setState("2");
    }
}
