/*
 * Robolectric tests of ConnectivityReceiver. One test takes the splash offline until its
 * no-connection dialog shows, then restores the network and sends the system connectivity
 * broadcast; the dialog must close and a toast must report the connection. The other checks that
 * isConnected follows the active network info the shadow reports. setUp saves the original network
 * info so a test can put it back.
 */
package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    private Application app;
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        online = connectivity.getActiveNetworkInfo();
        // The static listener would otherwise keep an activity from an earlier test and receive
        // this test's broadcast.
        ConnectivityReceiver.connectivityListener = null;
    }

    @Test
    public void broadcastTellsTheSplashTheNetworkIsBack() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Splash.class).setup();
        // 1.6 s of simulated time is enough for the splash's delayed check to show its dialog
        // while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network info alone changes nothing visible; the dialog closes and the
        // toast appears only after the broadcast is delivered and the looper runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.com_conexao), toast.getText().toString());
    }

    @Test
    public void isConnectedFollowsTheNetwork() {
        assertTrue(ConnectivityReceiver.isConnected());
        // A network that is still CONNECTING but available counts as connected, while null network
        // info counts as not connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(ConnectivityReceiver.isConnected());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ConnectivityReceiver.isConnected());
    }
}
