/*
 * Drives the main menu activity under Robolectric. start() builds it through setup, takes the
 * navigation drawer's menu and drains the main looper. tap() fires one drawer entry and drains
 * again, and shown() reads the fragment in the frame layout. The tests check the drawer layout,
 * the offline connection check, title highlighting, the rate, contact, share, privacy and licence
 * actions, and the double back press that leaves. Started intents are read back from the
 * application's shadow, and each getNextStartedActivity call consumes the intent it returns.
 */
package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.fragments.ImgEstFragment;
import app.fragments.LicensesFragment;
import app.fragments.PrivacyPolicyFragment;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * Drawer entries in the order the drawer must list them. The first test compares them position
     * by position, and the highlight test taps each one in turn.
     */
    private static final int[] ENTRIES = {R.id.navigation_item_1_1, R.id.navigation_item_1_2, R.id.navigation_item_2_1,
            R.id.navigation_item_5, R.id.navigation_item_6, R.id.navigation_item_7, R.id.navigation_item_8};

    private Application app;
    private MenuPrincipal menu;
    private Menu drawer;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // currentFragmentTag is static, so it is cleared before each test.
        // backClosesThePrivacyPolicy expects it to be empty again after back.
        MenuPrincipal.currentFragmentTag = "";
    }

    private void start() {
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        drawer = ((NavigationView) menu.findViewById(R.id.navigation_view)).getMenu();
        // Runs the tasks the activity posted during setup, such as the first fragment change,
        // before any assertion reads the frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int entry) {
        // performIdentifierAction reaches the same listener as a user tap. The idle afterwards
        // lets posted fragment changes and dialogs take place.
        drawer.performIdentifierAction(entry, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return menu.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** The intent the chooser last started by the app offers. */
    private Intent chosen() {
        // Consumes the next started activity. The app wraps its intent in a chooser, so the real
        // intent is taken from EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String toastText() {
        // Reads the toast through the R.id.text child of its view, so this only works for toasts
        // built with such a view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void onlineShowsTitleDrawerAndStaticGrid() {
        start();
        assertEquals(app.getString(R.string.app_name), menu.getSupportActionBar().getTitle().toString());
        assertEquals(7, drawer.size());
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(ENTRIES[i], drawer.getItem(i).getItemId());
        }
        assertTrue(shown() instanceof ImgEstFragment);
    }

    @Test
    public void offlineShowsConnectionCheck() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connection check see no connection from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        // Advances 2.6 seconds of main-looper time so that delayed work posted during start runs
        // and shows its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.sem_conexao), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(dialog.isShowing());
        assertEquals(1, found.size());
        // While offline, no fragment is placed in the frame.
        assertNull(shown());
    }

    @Test
    public void networkBackDuringTheConnectionCheckShowsNoDialog() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The latest dialog right after start. If the tap below produced a new dialog,
        // getLatestDialog would stop returning this one.
        Dialog loading = ShadowDialog.getLatestDialog();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The tap is made without idling, so the network is back before any posted check runs. Six
        // seconds of idle then give any delayed check time to fire.
        drawer.performIdentifierAction(R.id.navigation_item_1_2, 0);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerTapHighlightsOnlyTheTappedTitle() {
        start();
        for (int tapped : ENTRIES) {
            tap(tapped);
            for (int entry : ENTRIES) {
                Spanned title = (Spanned) drawer.findItem(entry).getTitle();
                // Only the last TextAppearanceSpan of each title is checked, so the test holds
                // whether or not earlier spans remain underneath. After each tap, only the tapped
                // entry may be bold.
                TextAppearanceSpan[] spans = title.getSpans(0, title.length(), TextAppearanceSpan.class);
                assertEquals(entry == tapped ? Typeface.BOLD : Typeface.NORMAL, spans[spans.length - 1].getTextStyle());
            }
        }
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() {
        start();
        tap(R.id.navigation_item_2_1);
        // By default the shadow starts any intent, so the first tap opens the market URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web page is registered above, so the market intent
        // fails and the rate action must fall back to the page URL.
        shadowOf(app).checkActivities(true);
        tap(R.id.navigation_item_2_1);
        assertEquals(page, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactOffersMailAppsElseShowsError() {
        start();
        tap(R.id.navigation_item_6);
        // The wrapped intent must be a send of type message/rfc822, addressed only to the address
        // in R.string.email.
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{app.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Now nothing resolves the mail chooser, so the contact action must show the
        // app_send_email toast instead.
        shadowOf(app).checkActivities(true);
        tap(R.id.navigation_item_6);
        assertEquals(app.getString(R.string.app_send_email), toastText());
    }

    @Test
    public void privacyPolicyShowsTwoLinks() {
        start();
        tap(R.id.navigation_item_7);
        View policy = shown().getView();
        for (int line : new int[]{R.id.tvclick01, R.id.tvclick02}) {
            TextView text = policy.findViewById(line);
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            // Each of the two lines must be clickable through LinkMovementMethod and carry exactly
            // one URLSpan.
            assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        }
    }

    @Test
    public void licencesShown() {
        start();
        tap(R.id.navigation_item_8);
        assertTrue(shown() instanceof LicensesFragment);
    }

    @Test
    public void shareSendsTheAppLink() {
        start();
        // action_settings is the options-menu item that shares. The sent text is link_texto
        // followed by linkshared.
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        Intent text = chosen();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals(app.getString(R.string.link_texto) + app.getString(R.string.linkshared), text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesThePrivacyPolicy() {
        start();
        tap(R.id.navigation_item_7);
        assertTrue(shown() instanceof PrivacyPolicyFragment);
        // Back from the privacy policy returns to the static grid instead of closing the activity.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ImgEstFragment);
        assertEquals("", MenuPrincipal.currentFragmentTag);
    }

    @Test
    public void secondBackWithinFourSecondsLeaves() {
        start();
        menu.onBackPressed();
        // The first back press only shows the confirmation toast.
        assertEquals(app.getString(R.string.confirmasaida), toastText());
        // 4.1 seconds later the first press no longer counts. This press therefore only re-arms
        // the exit, and the activity neither moves its task back nor finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        menu.onBackPressed();
        assertFalse(shadowOf(menu).isTaskMovedToBack());
        assertFalse(menu.isFinishing());
        // Within three seconds of the previous press, the next back press moves the task to the
        // back and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        menu.onBackPressed();
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        assertTrue(menu.isFinishing());
    }
}
