/*
 * Main screen of the app: it hosts a navigation drawer whose entries either swap a fragment into
 * frameLayout or hand off to another app (store page, email chooser), and an options menu that
 * shares a link. Every such action first samples connectivity into connected. When offline,
 * startConnectionCheck sets the dialogShown guard, waits on a one-second timer, shows a dialog,
 * and clears the guard five seconds later. Banner ads start only after ConsentManager allows them,
 * through initAds, which runs its body once, and loadBanner, which is posted until the container
 * has a width. Back presses pop tagged fragments or need a second press within four seconds to
 * leave.
 */
package garterex.wallpaper.vikkynsnorthdev;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.ImgEstFragment;
import app.fragments.LicensesFragment;
import app.fragments.MoreAppsFragment;
import app.fragments.PrivacyPolicyFragment;

import data.DataHelper;
import dialogs.DialogHelper;
import helper.AppHelper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.FormError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import garterex.wallpaper.vikkynsnorthdev.fragment.Img_Anim_Fragment;

/**
 * Implements ConnectivityListener so onNetworkChanged can close the offline dialog. Its own
 * onNavigationItemSelected is not the drawer's listener; setupNavigation registers an anonymous
 * one instead.
 */
public class MenuPrincipal extends BaseActivity implements ConnectivityReceiver.ConnectivityListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each online drawer choice and the first online start overwrite this pair. Being public and
     * static, they keep the last fragment even after this instance is gone.
     */
    public static Fragment currentFragment;
    public static Class currentFragmentClass;
    /**
     * An empty string means no tagged fragment. onBackPressed compares this tag against two fixed
     * names. Within this class it is only ever set to "", so it takes another value only when some
     * other class writes one.
     */
    public static String currentFragmentTag = "";
    /**
     * onCreate resets this and the next three fields to fixed starting values each time the
     * activity is created.
     */
    public static String secondaryTag;
    public static String secondaryText;
    public static String lastState;
    /**
     * onCreate sets this to "S" on every start.
     */
    public static String sizeCode;

    /**
     * Holds the application context rather than the activity, so keeping it in a static field does
     * not pin this screen.
     */
    static Context appContext;
    /**
     * Filled from getParent(), which returns null unless this activity is embedded as a child of
     * another.
     */
    public static Activity parentActivity;
    /**
     * Assigned only in initAds. getAdSize and loadBanner read it, so they must run after initAds.
     */
    public FrameLayout adContainer;

    /**
     * Replaced on every navigation, because a FragmentTransaction can be committed only once.
     */
    FragmentTransaction transaction;

    /**
     * Rebuilt on each onCreate. Being static, it also outlives the instance that built it.
     */
    private static DataHelper dataHelper;

    /**
     * Holds the most recent custom toast so onStop and onDestroy can cancel it before it outlives
     * the screen.
     */
    Toast toast;
    /**
     * The countdown from the latest startConnectionCheck. It stays null until the first check,
     * which is why cancelTimer tests it.
     */
    CountDownTimer timer;
    /**
     * Whole seconds left in the connection check. onTick rounds up, and onFinish sets it to zero.
     */
    private long secondsLeft;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    LinearLayout rootLayout;
    /**
     * Built in the timer's onFinish. Both onNetworkChanged and the delayed dismissal close it, so
     * a maintainer must keep it nullable.
     */
    androidx.appcompat.app.AlertDialog connectionDialog;

    /**
     * Set in setupNavigation. onCreate and every drawer click look items up through it, so
     * setupNavigation must run first.
     */
    Menu navigationMenu;
    SubMenu subMenu = null;

    /**
     * Needs onPostCreate to call syncState and onConfigurationChanged to forward to it, or the
     * home icon stops matching the drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Cached drawer items. They are looked up again on every click and in onCreate rather than
     * trusted from an earlier lookup.
     */
    MenuItem navigationItem11;
    MenuItem navigationItem12;

    MenuItem navigationItem21;

    MenuItem navigationItem5;
    MenuItem navigationItem6;
    MenuItem navigationItem7;
    MenuItem navigationItem8;

    /**
     * Scratch span, reused for one item title after another during each restyling pass.
     */
    SpannableString titleSpan;

    /**
     * connected is only as fresh as the last updateConnectionState call. dialogShown is "*" from
     * the start of a connection check until its delayed dismissal, else empty.
     */
    boolean connected = false;
    String dialogShown = "";

    /**
     * Created once in onCreate. The last drawer entry dismisses it before showing its fragment.
     */
    private Dialog loadingDialog;

    /**
     * Replaced with a new AdView on every loadBanner call.
     */
    private AdView bannerAdView;
    private ConsentManager consentInfo;
    /**
     * getAndSet(true) lets only the first initAds call proceed, even though both onCreate and the
     * consent callback may call it.
     */
    private final AtomicBoolean adInitialized = new AtomicBoolean(false);

    /**
     * Every drawer entry sets this back to false.
     */
    boolean navigationPending = false;

    /**
     * True for four seconds after a first back press on the root screen. A second press in that
     * window exits.
     */
    public boolean backPressedOnce = false;

    private boolean pendingExit = false;

    private AlarmManager alarmManager = null;

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and returns whole minutes
     * from then to now as a decimal string. A time 90 minutes and 30 seconds ago gives 5,430,000
     * ms, then 5430 s, then "90".
     */
    private String minutesSince(String dateAsString) {

        long difference = 0;

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();

        // A new formatter is built on each call, because SimpleDateFormat keeps mutable parse
        // state and is not meant to be shared.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date dateRequested = null;

        try {
            dateRequested = dateFormat.parse(dateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Integer division truncates toward zero. A time 90 seconds in the future gives -90000 ms,
        // then -90 s, then -1 minute.
        difference = (date.getTime() - dateRequested.getTime()) / 1000 / 60;

        long hours = difference / 60 / 24;

        dateRequested.before(date);

        return String.valueOf(difference);

    }

    /**
     * Inflates messagem_custom, paints it with the error background and icon, and shows the
     * message centred vertically for the short duration. The toast is kept in the toast field so
     * lifecycle callbacks can cancel it.
     */
    private void showErrorToast(String messageString) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.messagem_custom, rootLayout);

        LinearLayout toastContainer = (LinearLayout) layout
                .findViewById(R.id.message_toast_container);
        TextView text = (TextView) layout.findViewById(R.id.text);
        ImageView image = (ImageView) layout.findViewById(R.id.image);

        // ContextCompat.getDrawable turns the color resource into a drawable, so the container
        // gets a solid background.
        toastContainer.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.cor_fundo_message_erro));
        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_erro));

        text.setText(messageString);

        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);
        toast.show();
    }

    /**
     * Same custom layout as showErrorToast but with the ok background and icon. A duration of 1
     * selects LENGTH_LONG, and any other value selects LENGTH_SHORT. onBackPressed passes 0, so
     * its hint is short.
     */
    private void showToast(String messageString, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.messagem_custom, rootLayout);

        LinearLayout toastContainer = (LinearLayout) layout
                .findViewById(R.id.message_toast_container);
        TextView text = (TextView) layout.findViewById(R.id.text);
        ImageView image = (ImageView) layout.findViewById(R.id.image);

        toastContainer.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.cor_fundo_message_ok));
        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ok));

        text.setText(messageString);

        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(layout);
        toast.show();
    }

    /**
     * Stops a pending countdown, so neither onTick nor onFinish runs again. onTick calls it as
     * soon as it sees a connection, and onDestroy calls it on teardown.
     */
    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Samples connectivity. dialogShown is left to the connection check and its dismissal.
     */
    private void updateConnectionState() {
        connected = ConnectivityReceiver.isConnected();
    }

    /**
     * Dismisses whatever connectionDialog refers to 5000 ms from now on the calling thread's
     * looper. startConnectionCheck assigns that field only when its timer finishes, about one
     * second after this is scheduled, so it is still null when the network came back first.
     */
    private void dismissConnectionDialogLater() {
        // Runs on every check start and receives the application context, not the activity.
        AppHelper.initialize(getApplicationContext());
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The guard is cleared even when no dialog was ever created, so the next offline
                // action can start a fresh check.
                dialogShown = "";
                if (connectionDialog != null) connectionDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * Fires on connectivity changes. It closes an open offline dialog at once but leaves
     * dialogShown set, so a new check still waits for the pending five-second dismissal.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected && connectionDialog != null) {
            connectionDialog.dismiss();
        }
    }

    /**
     * moveTaskToBack(true) sends the whole task behind other apps, whether or not this activity is
     * the task's root.
     */
    private void moveToBackground() {
        this.moveTaskToBack(true);
    }

    /**
     * Computes the banner width in dp as container width in pixels divided by density. For
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before the first layout pass the container reports width 0, so the full screen width is
        // used instead. initAds posts loadBanner so that the real width is normally available.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The SDK works out the banner height for the current orientation from this width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns false, meaning the item is not shown as selected. The drawer does not call this,
     * because setupNavigation registers its own listener.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Dialog.dismiss does nothing when the dialog is not showing, so this is harmless when no
     * loading dialog is up.
     */
    private void dismissLoadingDialog() {

        loadingDialog.dismiss();
    }

    /**
     * Wires the action bar, drawer toggle and drawer menu. It must run after setContentView, since
     * it looks up drawerLayout and navigation_view, and before anything reads navigationMenu.
     */
    private void setupNavigation() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Wraps the app name in a font tag so the action-bar title renders white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + getString(R.string.app_name) + "</font>"));

        drawerLayout = findViewById(R.id.drawerLayout);
        // Both accessibility strings, for opening and closing, use app_name.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView = findViewById(R.id.navigation_view);

        // Adds layout_nav_menu_items to the navigation view's menu at runtime; navigationMenu is
        // then read from the view.
        navigationView.inflateMenu(R.menu.layout_nav_menu_items);

        navigationMenu = navigationView.getMenu();

        // Each case restyles all seven titles, closes the drawer, and returns true, whether or not
        // the action ran.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Each entry highlights its own title and resets the others before acting
                switch (item.getItemId()) {
                    case R.id.navigation_item_1_1:
                        navigationPending = false;
                        // Each title is rebuilt as a SpannableString over its current text, with a
                        // TextAppearanceSpan covering it from 0 to its full length.
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        // While offline, the else-if below starts a connection check unless one is
                        // still pending.
                        updateConnectionState();

                        // Class.newInstance needs a public no-argument constructor. Any exception
                        // is only printed, and currentFragment keeps whatever it held before.
                        if (connected) {
                            currentFragmentClass = ImgEstFragment.class;

                            try {
                                currentFragment = ImgEstFragment.class.newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            transaction = getSupportFragmentManager().beginTransaction();
                            // The two-argument setCustomAnimations leaves the pop animations at 0,
                            // so popping this entry from the back stack is not animated.
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, currentFragment);
                            // Each entry pushes one back-stack record. onBackPressed pops only
                            // when currentFragmentTag is non-empty.
                            transaction.addToBackStack(null);
                            transaction.commit();

                            // Of the drawer entries, only this one clears the tag. The others
                            // leave whatever tag was set before.
                            currentFragmentTag = "";

                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        // The drawer closes whether the fragment opened or an offline check
                        // started.
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_1_2:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        // Same flow as the first entry, but with Img_Anim_Fragment, and
                        // currentFragmentTag is left unchanged.
                        if (connected) {
                            currentFragmentClass = Img_Anim_Fragment.class;

                            try {
                                currentFragment = Img_Anim_Fragment.class.newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, currentFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_2_1:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        if (connected) {

                            // Builds a market: link for this app's own package name, so the store
                            // opens the app's own listing.
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());

                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                            // Open the store page as a separate, history-less document
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                            // If no app handles the market: scheme, ActivityNotFoundException
                            // switches to the same listing as a web link.
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_5:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        // Same fragment flow as the first entry, with MoreAppsFragment.
                        if (connected) {
                            currentFragmentClass = MoreAppsFragment.class;

                            try {
                                currentFragment = MoreAppsFragment.class.newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, currentFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_6:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        if (connected) {

                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that accept
                            // email-style messages.
                            emailIntent.setType("message/rfc822");

                            // EXTRA_EMAIL must be a String array even for one recipient, taken
                            // here from the email resource.
                            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{getString(R.string.email)});

                            String Subject = getString(R.string.subject);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);

                            String emailText = getString(R.string.texto_email);
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);

                            // When no app can take the intent, the failure becomes an error toast
                            // instead of a crash.
                            try {
                                startActivity(Intent.createChooser(emailIntent, getText(R.string.send_email_com)));
                            } catch (ActivityNotFoundException ex) {
                                showErrorToast(getString(R.string.app_send_email));
                            }
                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_7:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        // Same fragment flow, with PrivacyPolicyFragment.
                        if (connected) {
                            currentFragmentClass = PrivacyPolicyFragment.class;

                            try {
                                currentFragment = PrivacyPolicyFragment.class.newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, currentFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.navigation_item_8:
                        navigationPending = false;
                        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

                        titleSpan = new SpannableString(navigationItem11.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem11.setTitle(titleSpan);

                        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

                        titleSpan = new SpannableString(navigationItem12.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem12.setTitle(titleSpan);

                        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

                        titleSpan = new SpannableString(navigationItem21.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem21.setTitle(titleSpan);

                        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

                        titleSpan = new SpannableString(navigationItem5.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem5.setTitle(titleSpan);

                        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

                        titleSpan = new SpannableString(navigationItem6.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem6.setTitle(titleSpan);

                        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

                        titleSpan = new SpannableString(navigationItem7.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
                        navigationItem7.setTitle(titleSpan);

                        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

                        titleSpan = new SpannableString(navigationItem8.getTitle());
                        titleSpan.setSpan(new TextAppearanceSpan(MenuPrincipal.this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
                        navigationItem8.setTitle(titleSpan);

                        updateConnectionState();

                        if (connected) {

                            // Closes the loading dialog from onCreate before the licenses fragment
                            // is shown.
                            dismissLoadingDialog();

                            currentFragmentClass = LicensesFragment.class;

                            try {
                                currentFragment = LicensesFragment.class.newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, currentFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                        } else if (TextUtils.isEmpty(dialogShown)) {

                            startConnectionCheck();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    // Unlisted ids only close the drawer; no title is restyled and no connection
                    // check runs.
                    default:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                }
                // Returning true tells NavigationView to show the clicked item as selected.
                return true;
            }
        });
    }

    /**
     * Starts the Mobile Ads SDK and places the banner. The AtomicBoolean guard turns later calls
     * into no-ops, whether they come from onCreate or the consent callback.
     */
    private void initAds() {
        if (adInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
        // The AdView added here is removed again by loadBanner's removeAllViews, which puts in a
        // sized replacement.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.id_bandeira));
        adContainer.addView(bannerAdView);
        // Posting to the container queues loadBanner until after the current layout pass, so
        // getAdSize can read a real width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    /**
     * formError is not inspected. Whenever consent allows ads, initAds is called, and its guard
     * absorbs repeats. invalidateOptionsMenu rebuilds the options menu when privacy options are
     * required.
     */
    private void onConsentUpdated(FormError formError) {
        if (consentInfo.canRequestAds()) {
            initAds();
        }
        if (consentInfo.isPrivacyOptionsRequired()) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Builds a fresh AdView, clears the container, and sets the adaptive size before loadAd, since
     * an AdView needs its size and unit id set first.
     */
    private void loadBanner() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.id_bandeira));
        adContainer.removeAllViews();
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // The collapsible extra with value bottom is passed through AdMobAdapter's network extras
        // bundle.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Called only when dialogShown is empty. It schedules the five-second dismissal first, then a
     * one-second countdown whose onFinish shows the offline dialog.
     */
    private void startConnectionCheck() {
        // Marks a check as pending so guarded callers skip a second one until the dismissal.
        dialogShown = "*";
        dismissConnectionDialogLater();

        // Total time and interval are both 1000 ms, so there is only about one tick before
        // onFinish.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {

                secondsLeft = 0;

                LayoutInflater layoutInflaterDialogos = LayoutInflater.from(MenuPrincipal.this);
                View viewDialogo;

                // A null parent is passed because the dialog attaches the view itself.
                viewDialogo = layoutInflaterDialogos.inflate(R.layout.check_internet_dialog, null);

                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MenuPrincipal.this);

                alertDialogBuilder.setView(viewDialogo);

                // Overwrites connectionDialog. The delayed dismissal and onNetworkChanged act on
                // whichever dialog was stored last.
                connectionDialog = alertDialogBuilder.create();

                connectionDialog.show();
            }

            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 999 ms left gives 0 + 1 = 1.
                secondsLeft = ((millisUntilFinished / 1000) + 1);
                updateConnectionState();
                // If the network is already back during the tick, cancelling the timer skips
                // onFinish, so no dialog appears. dialogShown still stays "*" until the delayed
                // dismissal.
                if (connected) {
                    AppHelper.initialize(getApplicationContext());
                    cancelTimer();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // While offline, a back press starts a connection check unless one is still pending.
        updateConnectionState();
        if (!connected) {
            if (!TextUtils.isEmpty(dialogShown)) {
                return;
            }
            startConnectionCheck();
            return;
        }
        // The two named tags, or any other tag while the back stack has entries, pop one entry and
        // clear the tag. An empty tag skips popping entirely.
        if (!currentFragmentTag.equals("")) {
            if (currentFragmentTag.equals("MyApp_PP_Fragment") || currentFragmentTag.equals("MyApp_PP_Licensas")) {
                getSupportFragmentManager().popBackStack();
                currentFragmentTag = "";
                return;
            } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                currentFragmentTag = "";
                return;
            } else {
                // A second press within four seconds leaves the app
                if (backPressedOnce) {
                    // finish() ends this activity, and moveTaskToBack then sends the task behind
                    // other apps.
                    finish();
                    moveToBackground();
                    return;
                }
                backPressedOnce = true;
                showToast(getString(R.string.confirmasaida), 0);
                // The reset is posted on the main looper, so after 4000 ms a single press only
                // shows the hint again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 4 * 1000);
            }
        } else {
            if (backPressedOnce) {
                finish();
                moveToBackground();
                return;
            }
            backPressedOnce = true;
            showToast(getString(R.string.confirmasaida), 0);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 4 * 1000);
        }
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one used for the offline dialog. OK
     * only cancels the dialog.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Forwarded so the drawer toggle can update itself for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here: the content view first, then the ad and consent setup, the static state,
     * the connectivity sample, the drawer setup, the initial highlight, and finally either the
     * first fragment or a delayed offline check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.menuprincipal);

        // A builder with no options set, so the SDK gets a default request configuration.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);
        consentInfo = new ConsentManager(this);
        // The consent result comes back through onConsentUpdated. The check just below lets ads
        // start at once when consentInfo already allows them, and initAds' guard keeps the two
        // paths from starting twice.
        consentInfo.requestConsent(this::onConsentUpdated);
        if (consentInfo.canRequestAds()) {
            initAds();
        }

        // Runs whether or not consent allowed ads above.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });

        appContext = getApplicationContext();
        parentActivity = getParent();
        sizeCode = "S";

        // Resets the saved value in PrefsManager to "" on every launch.
        PrefsManager.getInstance(getApplicationContext()).setSavedValue("");
        lastState = "";

        loadingDialog = DialogHelper.create(this);

        dataHelper = new DataHelper(this);

        secondaryTag = "";
        secondaryText = "";

        PrefsManager.getInstance(getApplicationContext()).setSavedValue("");

        // A fixed timestamp in minutesSince's format, used as the default last-check date.
        String checkPoint = "2021-06-23 14:37:50";

        minutesSince(checkPoint);

        String lastCheckedDateTime = checkPoint;

        // On the first launch nothing is stored, so checkPoint is saved. Later launches read the
        // stored value back instead.
        if (!TextUtils.isEmpty(PrefsManager.getInstance(getApplicationContext()).getLastCheckDate())) {
            lastCheckedDateTime = PrefsManager.getInstance(getApplicationContext()).getLastCheckDate();
        } else {
            PrefsManager.getInstance(getApplicationContext()).setLastCheckDate(checkPoint);
        }

        minutesSince(lastCheckedDateTime);

        // Sampled once here; the branch below uses this value to choose between the first fragment
        // and a delayed check.
        updateConnectionState();

        setupNavigation();

        // Highlights the first entry to match ImgEstFragment, the screen shown by default, and
        // marks the rest unselected.
        navigationItem11 = navigationMenu.findItem(R.id.navigation_item_1_1);

        titleSpan = new SpannableString(navigationItem11.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Clicado), 0, titleSpan.length(), 0);
        navigationItem11.setTitle(titleSpan);

        navigationItem12 = navigationMenu.findItem(R.id.navigation_item_1_2);

        titleSpan = new SpannableString(navigationItem12.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem12.setTitle(titleSpan);

        navigationItem21 = navigationMenu.findItem(R.id.navigation_item_2_1);

        titleSpan = new SpannableString(navigationItem21.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem21.setTitle(titleSpan);

        navigationItem5 = navigationMenu.findItem(R.id.navigation_item_5);

        titleSpan = new SpannableString(navigationItem5.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem5.setTitle(titleSpan);

        navigationItem6 = navigationMenu.findItem(R.id.navigation_item_6);

        titleSpan = new SpannableString(navigationItem6.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem6.setTitle(titleSpan);

        navigationItem7 = navigationMenu.findItem(R.id.navigation_item_7);

        titleSpan = new SpannableString(navigationItem7.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem7.setTitle(titleSpan);

        navigationItem8 = navigationMenu.findItem(R.id.navigation_item_8);

        titleSpan = new SpannableString(navigationItem8.getTitle());
        titleSpan.setSpan(new TextAppearanceSpan(this, R.style.Navigation_Nao_Clicado), 0, titleSpan.length(), 0);
        navigationItem8.setTitle(titleSpan);

        // Online at launch, the first fragment is added with addToBackStack like a drawer choice,
        // and currentFragmentTag stays "".
        if (connected) {
            AppHelper.initialize(getApplicationContext());

            currentFragmentClass = ImgEstFragment.class;

            try {
                currentFragment = ImgEstFragment.class.newInstance();
            } catch (Exception e) {

                e.printStackTrace();
            }

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.frameLayout, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            // Waits 1500 ms before the first offline check. The guard is tested again at run time,
            // because a back press or drawer click may already have started one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(dialogShown)) {
                        startConnectionCheck();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Inflates layout_nav_cofigure, whose action_settings item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.layout_nav_cofigure, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onFinish from trying to show the offline dialog after
        // this activity is destroyed.
        cancelTimer();
        if (toast != null)
            toast.cancel();
    }

    /**
     * Reads the title and body extras from each new intent delivered to the running activity. A
     * non-empty body is shown in an alert with the title.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String notificationTitle;
        String notificationMessage;
        Bundle dataReceived = intent.getExtras();
        if (dataReceived != null) {

            for (String key : dataReceived.keySet()) {
                Object value = dataReceived.get(key);
            }

            notificationTitle = dataReceived.getString("title");
            notificationMessage = dataReceived.getString("body");
            if (!TextUtils.isEmpty(notificationMessage)) {

                // getIntent() still returns the intent that started the activity, since setIntent
                // is not called, so body is removed from that intent, not from the new one.
                getIntent().removeExtra("body");

                showAlert(notificationTitle, notificationMessage);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle handles the home button first; if it consumes the press, the method
        // returns immediately.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.action_settings) {

            updateConnectionState();

            if (connected) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String textTitle = getString(R.string.link_texto);
                String UrlData = getString(R.string.linkshared);
                // The share text is link_texto followed by linkshared, joined with no separator.
                String sharedText = textTitle + UrlData;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharedText);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.link_via)));
            } else if (TextUtils.isEmpty(dialogShown)) {

                startConnectionCheck();
            }
            // Returns true for action_settings whether it shared or started an offline check.
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Syncing after restore makes the toggle icon match whether the drawer was restored open
        // or closed.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any visible custom toast when the screen leaves view.
        if (toast != null)
            toast.cancel();
    }
}
