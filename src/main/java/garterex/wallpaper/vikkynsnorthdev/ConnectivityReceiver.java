/*
 * Turns connectivity broadcasts into calls on one static listener, leaving the online check to
 * NetworkUtils.isOnline. isConnected gives the same answer on demand, using MAplication's context.
 */
package garterex.wallpaper.vikkynsnorthdev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives connectivity broadcasts and passes the new state to the one registered listener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /** Set through MAplication.setConnectivityListener; each call replaces the previous one. */
    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before any listener is set are dropped.
        if (connectivityListener != null) {
            connectivityListener.onNetworkChanged(NetworkUtils.isOnline(context));
        }
    }

    /** Whether the device is online right now. */
    public static boolean isConnected() {
        return NetworkUtils.isOnline(MAplication.getContext());
    }

    public interface ConnectivityListener {
        void onNetworkChanged(boolean isConnected);
    }
}
