/*
 * Robolectric tests for the more-apps screen opened from the navigation drawer. setUp opens the
 * main activity, fires the drawer item and takes the fragment's grid; each test then taps the
 * third card. They check the grid shape, the market intent, the fallback to a web page when
 * nothing handles that intent, the offline dialog that appears after a delay, and that no dialog
 * appears when the connection returns before the delayed check.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.R;
import host.Host;

/** More apps from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private MenuPrincipal menu;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // A static field keeps its value between tests in the same sandbox, so it is cleared
        // before the activity reads it.
        MenuPrincipal.currentFragmentTag = "";
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        NavigationView nav = menu.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.navigation_item_5, 0);
        // The drawer action only queues the fragment change; idling the main looper commits it, so
        // the frameLayout fragment and its view exist by the next line.
        shadowOf(Looper.getMainLooper()).idle();
        grid = menu.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.recycler_apps);
    }

    private void tapCard3() {
        // Adapter position 2 is the third card, the one whose package string is app02.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    private String app02() {
        return menu.getString(R.string.linkapp02);
    }

    @Test
    public void twoColumnsOfSixAndCardThreeOpensItsMarketPage() {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Two columns of six cards means three rows.
        assertEquals(6, grid.getAdapter().getItemCount());
        tapCard3();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("market://details?id=" + app02()), next.getData());
    }

    @Test
    public void withoutStoreAppOpensWebPage() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app02());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, Robolectric refuses intents that nothing resolves. The market
        // intent then fails, and only the registered browser can take the web URI the code falls
        // back to.
        shadowOf(menu.getApplication()).checkActivities(true);
        tapCard3();
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void offlineTapShowsCheckInternetDialogAfterOneSecond() {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapCard3();
        assertNull(shadowOf(menu).getNextStartedActivity());
        // After 500 ms the latest dialog is still the earlier one; after 1100 ms in total a new
        // one is showing. This places the delayed connectivity check between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), menu.getString(R.string.sem_conexao)));
    }

    @Test
    public void connectionBackAtFirstTickShowsNoDialogAndDismissesNothing() {
        Dialog before = ShadowDialog.getLatestDialog();
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapCard3();
        // The connection comes back before the looper runs the delayed check, so over six
        // simulated seconds no dialog is created and none is dismissed.
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first search: the loop's instanceof test makes plain views run zero iterations,
        // and the first matching TextView ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
