package garterex.wallpaper.vikkynsnorthdev;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {

    public static boolean isOnline(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected = false;

        if (cm != null) {

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // Connecting also counts as online; a missing ConnectivityManager or no active network
            // gives false.
            return (networkInfo != null && networkInfo.isConnectedOrConnecting());
        }
        return connected;
    }
}
