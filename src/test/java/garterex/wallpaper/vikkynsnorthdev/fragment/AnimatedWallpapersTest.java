/*
 * Robolectric tests that open MenuPrincipal, pick the drawer's animated entry and check what
 * Img_Anim_Fragment builds from ContentServer: the three-column grid, the pairing of names with
 * links, the failure text, the tap that opens VideoListFragment behind an interstitial gate, and
 * the button that starts the live wallpaper chooser. The list arrives off the main thread and is
 * published through the static imageAdapter, so tests poll with waitFor. Static fields outlive
 * each test, so setUp resets them first. tapCard needs openAnimated to have run.
 */
package garterex.wallpaper.vikkynsnorthdev.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.autoplay.AutoPlayVideoAdapter;
import app.fragments.VideoListFragment;
import app.models.VideoItem;
import butterknife.Unbinder;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.wallpaper.VideoWallpaperServiceURL;
import host.Host;
import state.WallpaperState;
import stubs.ContentServer;

/** The animated list, tapping a card to set a live wallpaper, and the list's view binding. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedWallpapersTest {

    /**
     * Every URL the list yields starts with this, so expected values are built as BASE plus a file
     * name, e.g. BASE + "anim02.mp4".
     */
    private static final String BASE = "http://127.0.0.1:18089/";
    private MenuPrincipal menu;

    @Before
    public void setUp() throws Exception {
        // Creates the manifest's providers and starts ContentServer, so it must run before any
        // activity is built.
        Host.start();
        // Statics survive between tests. A null imageAdapter lets waitFor see a new load, and -1
        // matches no asserted position, so reading 0 or 2 proves that a tap set it.
        MenuPrincipal.currentFragmentTag = "";
        Img_Anim_Fragment.imageAdapter = null;
        AutoPlayVideoAdapter.playlist = null;
        AutoPlayVideoAdapter.selectedPosition = -1;
        // No ad slot starts loaded; only the past-two-days test installs its own firstAd.
        AdManager.firstAd = AdManager.secondAd = AdManager.thirdAd = AdManager.fourthAd = null;
        WallpaperState.savedVideoUrl = "";
    }

    /**
     * Polls up to 200 times. Each round runs pending main-looper work, then sleeps 25 ms so
     * background loads can progress, about 5 s in all. The final assert turns a timeout into a
     * failure instead of a silent return.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment shown() {
        // Null until a transaction has put a fragment in the frameLayout container.
        return menu.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Opens the main screen online and picks the drawer's animated entry. */
    private void openAnimated() {
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        NavigationView nav = menu.findViewById(R.id.navigation_view);
        // Runs the drawer's item handling as a tap would; the idle below commits any fragment
        // transaction it queued.
        nav.getMenu().performIdentifierAction(R.id.navigation_item_1_2, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the video image of card `position` once the grid is laid out. */
    private void tapCard(int position) throws InterruptedException {
        RecyclerView rv = shown().getView().findViewById(R.id.recy);
        // Holders exist only once the grid has been laid out with data that arrives later, so it
        // waits rather than failing on null.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vd_equipe).performClick();
    }

    private static String daysAgo(int days) {
        // The L makes days * 86400000L a long, e.g. 3 days gives 259200000 ms; as int it would
        // overflow past 24 days. Uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void drawerEntryPairsNameLineWithLinkLineInThreeColumns() throws Exception {
        openAnimated();
        waitFor(() -> Img_Anim_Fragment.imageAdapter != null);
        RecyclerView rv = shown().getView().findViewById(R.id.recy);
        assertSame(Img_Anim_Fragment.imageAdapter, rv.getAdapter());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        tapCard(1);
        // Card 1 is the second entry, so its URL is the second link and its title the matching
        // image URL.
        VideoItem item = (VideoItem) AutoPlayVideoAdapter.playlist.get(1);
        assertEquals(BASE + "anim02.mp4", item.getUrl());
        assertEquals(BASE + "anim02.png", item.getTitle());
    }

    @Test
    public void serverDownShowsFailureText() throws Exception {
        // Stopping the server before the screen opens makes the fetch fail; the finally restarts
        // it even when an assert throws.
        ContentServer.stop();
        try {
            openAnimated();
            TextView info = shown().getView().findViewById(R.id.txt_informacao);
            waitFor(() -> info.getVisibility() == View.VISIBLE);
            assertEquals(menu.getString(R.string.falha_servidor_imagem), info.getText().toString());
        } finally {
            ContentServer.start();
        }
    }

    @Test
    public void tapWithinTwoDaysOpensListWhoseButtonSetsLiveWallpaper() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Shown one day ago is within two days, so no interstitial is due: firstAd stays null and
        // the list opens directly.
        prefs.setLastShownTime(daysAgo(1));
        openAnimated();
        tapCard(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AutoPlayVideoAdapter.selectedPosition);
        assertTrue(shown() instanceof VideoListFragment);
        assertNull(AdManager.firstAd);

        // Card 2 is the third entry, so the button stores anim03.mp4 in WallpaperState and the
        // prefs, sets status Sim and starts the chooser aimed at VideoWallpaperServiceURL.
        shown().getView().findViewById(R.id.botao_definir_animado).performClick();
        assertEquals(BASE + "anim03.mp4", WallpaperState.savedVideoUrl);
        assertEquals(BASE + "anim03.mp4", prefs.getVideoUrl());
        assertEquals("Sim", prefs.getStatus());
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.getAction());
        ComponentName service = next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaperServiceURL.class.getName(), service.getClassName());
    }

    @Test
    public void pastTwoDaysShowsLoadedAdThenOpensListAndLoadsNextSlot() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Three days is past two, so the tap must show firstAd; the override only records that
        // show ran.
        prefs.setLastShownTime(daysAgo(3));
        final boolean[] shown = {false};
        AdManager.firstAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0] = true;
                super.show(activity);
            }
        };
        openAnimated();
        tapCard(0);
        assertTrue(shown[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof VideoListFragment);
        assertEquals(0, AutoPlayVideoAdapter.selectedPosition);
        // After the show, the first slot is emptied, the next one loaded, and the last-shown time
        // reset to now, giving 0 days since.
        assertNull(AdManager.firstAd);
        assertNotNull(AdManager.secondAd);
        assertEquals(0, garterex.wallpaper.vikkynsnorthdev.DateUtils.daysSince(prefs.getLastShownTime()));
    }

    @Test
    public void connectionBackBeforeAnyCheckDialogIsIgnored() {
        // Passes when nothing throws: the network callback arrives before any dialog was shown,
        // with a null second argument.
        new AutoPlayVideoAdapter(new java.util.ArrayList<>(), null, RuntimeEnvironment.getApplication()).onNetworkChanged(true);
    }

    @Test
    public void bindingSetsRvAndSecondUnbindThrows() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.img_anim_fragment, null);
        Img_Anim_Fragment fragment = new Img_Anim_Fragment();
        Unbinder binding = new Img_Anim_Fragment_ViewBinding(fragment, root);
        assertSame(root.findViewById(R.id.recy), fragment.rv);
        // unbind clears the bound field; a second call must fail with exactly this
        // IllegalStateException message.
        binding.unbind();
        assertNull(fragment.rv);
        try {
            binding.unbind();
            throw new AssertionError("second unbind passed");
        } catch (IllegalStateException e) {
            assertEquals("Bindings already cleared.", e.getMessage());
        }
    }

    @Test
    public void linksShorterThanNamesOrFailedGiveOnlyPairedItems() throws Exception {
        openAnimated();
        waitFor(() -> Img_Anim_Fragment.imageAdapter != null);
        Img_Anim_Fragment anim = (Img_Anim_Fragment) shown();
        // One link against three names gives one item, so the pairing stops at the shorter list; a
        // reply starting with Error: gives none.
        anim.onLinksReceived(BASE + "anim01.mp4");
        assertEquals(1, Img_Anim_Fragment.imageAdapter.getItemCount());
        anim.onLinksReceived("Error: " + BASE + "rockimgsparede6385634anim.txt");
        assertEquals(0, Img_Anim_Fragment.imageAdapter.getItemCount());
    }

    @Test
    public void backFromAnotherScreenListsEachWallpaperOnce() throws Exception {
        openAnimated();
        waitFor(() -> Img_Anim_Fragment.imageAdapter != null);
        // Covers the list with a blank fragment on the back stack; popping brings the list back
        // and it loads again.
        menu.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that waitFor sees the reload. Getting 3 items rather than 6 shows the reload
        // replaced the old entries instead of appending.
        Img_Anim_Fragment.imageAdapter = null;
        menu.getSupportFragmentManager().popBackStack();
        waitFor(() -> Img_Anim_Fragment.imageAdapter != null);
        assertEquals(3, Img_Anim_Fragment.imageAdapter.getItemCount());
    }

    @Test
    public void leavingBeforeTheListsArriveDoesNotCrash() throws Exception {
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        NavigationView nav = menu.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.navigation_item_1_2, 0);
        menu.getSupportFragmentManager().executePendingTransactions();
        // The drawer's transaction is committed and popped at once; true shows it was on the back
        // stack.
        assertTrue(menu.getSupportFragmentManager().popBackStackImmediate());
        // The load still completes after the fragment has left, without crashing.
        waitFor(() -> Img_Anim_Fragment.imageAdapter != null);
    }
}
