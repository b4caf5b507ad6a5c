/*
 * Runs the Splash activity under Robolectric and advances the main looper's clock by hand.
 * idleFor() moves time forward, and nextStarted() consumes the next activity the splash started
 * and returns its class name, or null. The tests cover the online countdown into MenuPrincipal,
 * leaving before the countdown ends, and the no-internet dialog that waits for the network. They
 * also cover state 2 in PrefsManager, where the stored date of the last ad decides whether an
 * app-open ad comes before the menu.
 */
package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // Kept so tests can remove the active network on its shadow and restore it later.
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the splash started nothing; otherwise the class name of the started
        // component.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void onlineStateOneOpensMenuAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Four seconds cover the three-second countdown. By then the progress text reads 100 % and
        // the menu has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.textoprogress)).getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuPrincipal.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backingOutStopsTheCountdownAndTheNextSplashStartsAgain() {
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        idleFor(1000);
        // Back is pressed at one second, then the activity goes through full teardown. The next 11
        // seconds of idle must not start anything from the destroyed splash.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(11000);
        assertNull(nextStarted(left.get()));

        // A fresh splash still reaches the menu within four seconds, so backing out does not stop
        // the next splash from counting down.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(4000);
        assertEquals(MenuPrincipal.class.getName(), nextStarted(splash));
    }

    @Test
    public void offlineShowsNoInternetDialogUntilTheNetworkReturns() {
        // Saved before going offline so the same network can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // After 1.6 seconds offline, a dialog is showing with the sem_conexao text exactly once.
        idleFor(1600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.sem_conexao), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(dialog.isShowing());
        assertEquals(1, found.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // One second after the network returns, the dialog is dismissed and a com_conexao toast is
        // shown, but the menu has not started yet. It starts within a further 3.5 seconds.
        idleFor(1000);
        assertFalse(dialog.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.com_conexao), toast.getText().toString());
        assertNull(nextStarted(splash));
        idleFor(3500);
        assertEquals(MenuPrincipal.class.getName(), nextStarted(splash));
    }

    @Test
    public void stateTwoShowsTheAppOpenAdBeforeTheMenu() {
        PrefsManager prefs = PrefsManager.from(app);
        prefs.setDate("");
        prefs.setState("2");

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // In state 2, the first drained tasks leave progress at 10 %, and the menu starts only
        // within 11 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 %", ((TextView) splash.findViewById(R.id.textoprogress)).getText().toString());
        idleFor(11000);
        assertEquals(MenuPrincipal.class.getName(), nextStarted(splash));
        // Dismissing the ad stores the time it closed.
        assertEquals(0, DateUtils.daysSince(prefs.getDate()));
    }

    @Test
    public void stateTwoWithinTwoDaysOfTheLastAdOpensTheMenuWithoutOne() {
        PrefsManager prefs = PrefsManager.from(app);
        // Stores the current time in the yyyy-MM-dd HH:mm:ss form, so the last ad counts as shown
        // just now.
        String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        prefs.setDate(shown);
        prefs.setState("2");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(11000);
        assertEquals(MenuPrincipal.class.getName(), nextStarted(splash));
        // The stored date is unchanged, so no ad was closed during this run.
        assertEquals(shown, prefs.getDate());
    }
}
