/*
 * Shows a fixed list of six app entries in a two-column grid and opens the store page of the
 * tapped entry. When the device is offline at view creation, the grid is not built and a
 * one-second countdown may show a no-connection dialog instead. Offline taps start the same
 * countdown, guarded by dialogState, and a five-second handler clears the guard and dismisses the
 * dialog. Connectivity callbacks only close the dialog; the grid is built only from onViewCreated.
 */
package app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.AppsAdapter;
import dialogs.DialogHelper;
import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.NetworkUtils;
import garterex.wallpaper.vikkynsnorthdev.R;

public class MoreAppsFragment extends Fragment implements AppsAdapter.OnItemClickListener, ConnectivityReceiver.ConnectivityListener{

    /**
     * Written to MenuPrincipal.currentFragmentTag in onResume.
     */
    static String TAG = "Mais_Apps_Fragment";

    Activity activity;
    /**
     * Set by the countdown as the whole seconds left plus one, and to 0 when it finishes.
     */
    private long secondsLeft;
    CountDownTimer countDownTimer;
    androidx.appcompat.app.AlertDialog dialog;
    boolean connected = false;
    /**
     * "" means no offline countdown or dialog is pending. startCountdown sets "*" and the delayed
     * dismissal puts it back to "".
     */
    String dialogState = "";
    /**
     * Built in onCreateView through DialogHelper with the host activity.
     */
    private Dialog loadingDialog;
    private RecyclerView appsRecyclerView;
    private AppsAdapter appsAdapter;
    /**
     * Holds string resource IDs rather than package names. Their order defines positions 0 to 5,
     * which onItemClick maps to the same resources.
     */
    private List apps = new ArrayList<>(Arrays.asList(R.string.linkapp00, R.string.linkapp01, R.string.linkapp02, R.string.linkapp03, R.string.linkapp04, R.string.linkapp05));
    /**
     * Reset to "" on every view creation and set to "*" only when the grid was built while online;
     * secondaryState is only reset.
     */
    public static String loadState;
    public static String secondaryState;

    private void cancelTimer() {
        if (countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    private void refreshConnectivity()
    {
        this.connected = ConnectivityReceiver.isConnected();
    }

    private void scheduleDialogDismiss()
    {
        // Fires 5000 ms after the countdown starts, clearing the guard first so that later offline
        // taps can start a new countdown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogState = "";
                // the dialog is never created when the connection came back before the timer finished
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        },5000);
    }

    /**
     * Sets the guard, schedules the five-second dismissal, then runs a single 1000 ms interval. A
     * tick that finds the connection back cancels the timer so onFinish never shows the dialog.
     */
    private void startCountdown()
    {
        dialogState = "*";
        scheduleDialogDismiss();
        this.countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 999 ms left, for example, long division gives 0, so the stored value is 1.
                MoreAppsFragment.this.secondsLeft = (millisUntilFinished / 1000) + 1L;
                refreshConnectivity();
                if (connected){
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                MoreAppsFragment.this.secondsLeft = 0L;
                View checkInternetDialogView = LayoutInflater.from(activity).inflate(R.layout.check_internet_dialog, null);
                androidx.appcompat.app.AlertDialog.Builder checkInternetDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                checkInternetDialogBuilder.setView(checkInternetDialogView);
                dialog = checkInternetDialogBuilder.create();
                dialog.show();
            }
        };
        this.countDownTimer.start();
    }


    private void setupAppsGrid()
    {
        // The adapter receives the resource ID list and this fragment as its click listener, which
        // routes taps to onItemClick.
        appsAdapter = new AppsAdapter(apps,this);
        appsRecyclerView.setAdapter(appsAdapter);
        appsRecyclerView.setHasFixedSize(true);
        // Two columns, so the six entries fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        appsRecyclerView.setLayoutManager(gridLayoutManager);

    }


    @Override
    public void onNetworkChanged(boolean isConnected)
    {
        // Only closes the dialog; a grid that was skipped for being offline is not built here.
        if (isConnected && this.dialog != null){
            this.dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown still running would show its dialog over the page that replaced this one.
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuPrincipal.currentFragmentTag = TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_apps);
        // Both statics are reset on each view creation before the online check decides whether
        // loadState becomes "*".
        loadState = "";
        secondaryState= "";
        // Connectivity is read once here; when offline no adapter is set, and coming back online
        // later does not set one.
        if (NetworkUtils.isOnline(requireActivity())) {
            loadState= "*";
            setupAppsGrid();
        } else {
            startCountdown();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions are zero-based, so adding one gives cases 1 to 6; a tap at position 2 gives 3
        // and opens linkapp02. Positions past 5 match no case and do nothing.
        int setAppCard = position+1;
        refreshConnectivity();
        if (connected){

                if(setAppCard == 1)
                {
                    // Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again before
                    // leaving for the store.
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The package id read from the string resource is placed in a market: URI,
                    // which a store app installed on the device can open.
                    String url="market://details?id="+getString(R.string.linkapp00);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT
                    // with MULTIPLE_TASK opens it in a new task each time.
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        // When no app handles the market: scheme, the same package id opens as a
                        // web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp00))));
                    }
                }

                // The same steps as card 1, using linkapp01.
                if(setAppCard == 2)
                {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String url="market://details?id="+getString(R.string.linkapp01);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp01))));
                    }
                }

                // The same steps as card 1, using linkapp02.
                if(setAppCard == 3)
                {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String url="market://details?id="+getString(R.string.linkapp02);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp02))));
                    }
                }

                // The same steps as card 1, using linkapp03.
                if(setAppCard == 4)
                {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String url="market://details?id="+getString(R.string.linkapp03);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp03))));
                    }
                }

                // The same steps as card 1, using linkapp04.
                if(setAppCard == 5)
                {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String url="market://details?id="+getString(R.string.linkapp04);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp04))));
                    }
                }

                // The same steps as card 1, using linkapp05, the last of the six entries.
                if(setAppCard == 6)
                {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String url="market://details?id="+getString(R.string.linkapp05);
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.linkapp05))));
                    }
                }

        }else {
            // While a countdown or its dialog is pending, a further offline tap starts no other.
            if(TextUtils.isEmpty(dialogState)){
                startCountdown();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws when the fragment is not attached, so the loading dialog is
        // created only once an activity exists.
        loadingDialog = DialogHelper.create(requireActivity());
        this.activity = this.getActivity();
        return inflater.inflate(R.layout.mais_apps_fragment,container,false);
    }
}
