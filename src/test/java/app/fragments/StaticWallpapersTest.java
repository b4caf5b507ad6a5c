/*
 * Robolectric tests for the static wallpaper grid and the screen that opens when an image is
 * tapped. Each test resets the shared static state, then drives the real activity; poll waits for
 * work done on background threads to show up on the main looper. The ad tests move the stored last
 * date before or past the two-day mark and check the ad slots and the stored date. The screen
 * tests use each button in turn: setting the home and lock wallpapers, sharing (also under a
 * lowered SDK level), editing, and the permission-denied and offline paths.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import ads.InterstitialAds;
import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.editarimagem.EditImageActivity2;
import host.Host;
import stubs.ContentServer;

/** The static wallpaper grid, and tapping an image: the ad-slot rule and the wallpaper screen. */
@RunWith(RobolectricTestRunner.class)
public class StaticWallpapersTest {

    private static final String URL2 = "http://127.0.0.1:18089/est02.png";
    /**
     * The same pattern as the stored dates, so a date written here parses back like one the app
     * wrote.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Application app;
    private MenuPrincipal menu;

    /** A loaded ad that records being shown. */
    private static class Ad extends InterstitialAd {
        boolean shown;

        @Override
        public void show(Activity activity) {
            // Records the call and still runs the normal show, so the flag is the only difference
            // from a plain ad.
            shown = true;
            super.show(activity);
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        MenuPrincipal.currentFragmentTag = "";
        // These static fields outlive a single test in the same sandbox, so each one is cleared to
        // keep an earlier test's URL, ad slot or listener from deciding this one.
        ImgEstFragment.pendingUrl = null;
        InterstitialAds.primaryAd = null;
        InterstitialAds.secondaryAd = null;
        InterstitialAds.tertiaryAd = null;
        InterstitialAds.quaternaryAd = null;
        ConnectivityReceiver.connectivityListener = null;
    }

    @After
    public void tearDown() {
        // Restarts the server after every test, so serverDownShowsFailureText's stop doesn't carry
        // over into the next test.
        ContentServer.start();
    }

    private void poll(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the paused main looper by 20 ms and also sleeps 20 ms of real time
        // so network threads can finish. After at most 250 rounds (about 5 s of real time) the
        // final assert fails with the condition still false.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void openMenu() {
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
    }

    private RecyclerView openGrid() throws InterruptedException {
        openMenu();
        poll(() -> menu.findViewById(R.id.recy) != null);
        RecyclerView grid = menu.findViewById(R.id.recy);
        // Waiting for position 1 makes sure the adapter has been filled from the downloaded list
        // and the second row is laid out before a test clicks it.
        poll(() -> grid.findViewHolderForAdapterPosition(1) != null);
        return grid;
    }

    private void setLastDate(int daysAgo) {
        // The long literal keeps the product in long arithmetic: 25 days is 2,160,000,000 ms,
        // which is more than Integer.MAX_VALUE and would overflow as an int.
        PrefsManager.getInstance(app).setLastDate(FORMAT.format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L)));
    }

    private Fragment screen() {
        return menu.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps the second grid image and waits for the wallpaper screen. */
    private void tapSecondImage() throws InterruptedException {
        openGrid().findViewHolderForAdapterPosition(1).itemView.performClick();
        poll(() -> screen() instanceof ImageSetWallpaperFragment && screen().getView() != null);
        // The tap stores the tapped image's URL for the wallpaper screen, and position 1 maps to
        // the second image.
        assertEquals(URL2, ImgEstFragment.pendingUrl);
    }

    /** Taps a button of the wallpaper screen once its image is loaded, then lets the 500 ms delay pass. */
    private void tapButton(int button) throws InterruptedException {
        ImageView image = screen().getView().findViewById(R.id.imageview);
        poll(() -> image.getDrawable() != null);
        screen().getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void gridHoldsOneImagePerLineInThreeColumns() throws InterruptedException {
        RecyclerView grid = openGrid();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, menu.findViewById(R.id.texto_informacao).getVisibility());
    }

    @Test
    public void serverDownShowsFailureText() throws InterruptedException {
        ContentServer.stop();
        openMenu();
        poll(() -> menu.findViewById(R.id.texto_informacao) != null
                && menu.findViewById(R.id.texto_informacao).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.falha_servidor_imagem),
                ((TextView) menu.findViewById(R.id.texto_informacao)).getText().toString());
    }

    @Test
    public void tapWithinTwoDaysOpensScreenAndLeavesSlots() throws InterruptedException {
        // One day is within the two-day mark, so the ad must stay unshown in its slot and no
        // second slot is loaded.
        setLastDate(1);
        Ad ad = new Ad();
        InterstitialAds.primaryAd = ad;
        tapSecondImage();
        assertFalse(ad.shown);
        assertSame(ad, InterstitialAds.primaryAd);
        assertNull(InterstitialAds.secondaryAd);
    }

    @Test
    public void tapPastTwoDaysWithNoSlotOpensScreenAndLoadsPrimary() throws InterruptedException {
        // No date is stored here, which the app treats as past two days. With no ad ready, the
        // screen still opens, the primary slot gets loaded, and the stored date stays empty
        // because nothing was shown.
        tapSecondImage();
        poll(() -> InterstitialAds.primaryAd != null);
        assertNull(InterstitialAds.secondaryAd);
        assertEquals("", PrefsManager.getInstance(app).getLastDate());
    }

    @Test
    public void tapPastTwoDaysShowsPrimaryAdThenOpensScreen() throws InterruptedException {
        // Three days is past the mark: the ready ad is shown and leaves its slot, the next slot is
        // loaded, and the stored date moves to today.
        setLastDate(3);
        Ad ad = new Ad();
        InterstitialAds.primaryAd = ad;
        tapSecondImage();
        assertTrue(ad.shown);
        assertNull(InterstitialAds.primaryAd);
        poll(() -> InterstitialAds.secondaryAd != null);
        assertTrue(PrefsManager.getInstance(app).getLastDate().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void screenSetsWallpapersSharesAndEdits() throws InterruptedException {
        setLastDate(1);
        tapSecondImage();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        // The home-screen button sets only the system wallpaper; the lock bitmap is checked while
        // it is still unset, before the lock button runs.
        tapButton(R.id.botao_definir_tela);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(app.getString(R.string.wp_final), toastText());

        tapButton(R.id.botao_definir_tela_bloqueio);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(app.getString(R.string.wp_final_tela_bloqueio), toastText());

        tapButton(R.id.botao_share);
        // getNextStartedActivity removes the intent it returns, so the share and edit intents are
        // each read exactly once, in the order the taps made them.
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.example.wallpaper.provider", stream.getAuthority());

        tapButton(R.id.botao_edit);
        assertEquals(EditImageActivity2.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareBelowApi26WritesTheImageItShares() throws InterruptedException {
        setLastDate(1);
        tapSecondImage();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // SDK_INT is a static field that Robolectric doesn't restore between tests; lowering it to
        // 25 takes the pre-API-26 share path, which writes the image file this test then checks.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            tapButton(R.id.botao_share);
        } finally {
            // The finally puts SDK_INT back even when the tap throws, so later tests run at 35
            // again.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(Intent.ACTION_SEND, shadowOf(menu).getNextStartedActivity().getAction());
        assertTrue(new File(app.getFilesDir(), "birdimg.png").length() > 0);
    }

    @Test
    public void refusedPermissionAndOfflineTapShowMessages() throws InterruptedException {
        setLastDate(1);
        tapSecondImage();
        // Request code 1 with a denial takes the fragment's refusal branch, which answers with the
        // permission toast.
        screen().onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.texto_permission_write_and_read), toastText());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapButton(R.id.botao_definir_tela);
        // The tap's 600 ms plus 500 ms here, about 1.1 s in total, is when the offline dialog is
        // showing, and no wallpaper has been set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing());
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Four more simulated seconds pass, and by then the offline dialog has closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectionBackAtFirstTickShowsNoDialogAndDismissesNothing() throws InterruptedException {
        setLastDate(1);
        // The fragment keeps its dialog in a static field, so the field is cleared to stop an
        // earlier test's dialog from counting here.
        ImgEstFragment.internetDialog = null;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        RecyclerView grid = openGrid();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Going back online before the first looper tick means the delayed check finds the network
        // up, so the grid tap opens nothing that shows as a dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertSame(before, ShadowDialog.getLatestDialog());

        // The same rule checked on the wallpaper screen: an offline tap on set-home followed by an
        // immediate return to online leaves the latest dialog unchanged.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        poll(() -> screen() instanceof ImageSetWallpaperFragment && screen().getView() != null);
        shadowOf(cm).setActiveNetworkInfo(null);
        screen().getView().findViewById(R.id.botao_definir_tela).performClick();
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
