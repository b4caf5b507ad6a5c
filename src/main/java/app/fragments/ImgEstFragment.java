/*
 * Loads a newline-separated list of image entries from the server, shows them in a three-column
 * grid, and sends each tap to ImageSetWallpaperFragment, sometimes behind a full-screen
 * interstitial ad. onCreateView builds the shared loading dialog. onViewCreated shows that dialog
 * and starts the text fetch, and onImageListFetched then either shows the failure text or builds
 * the grid. A tap stores the chosen URL in the static pendingUrl; past a two-day window, the first
 * loaded ad of four slots in InterstitialAds is shown before navigation and the next slot is
 * reloaded. Offline taps start a short timer that waits for connectivity and otherwise shows a
 * no-internet dialog, which a delayed task closes. Connectivity, retry state, dialogs and the
 * adapter sit in static fields, so every instance of this fragment shares them.
 */
package app.fragments;

import tasks.TextFetchTask;
import dialogs.DialogHelper;
import adapters.ImageAdapter;
import ads.InterstitialAds;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.DateUtils;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;

public class ImgEstFragment extends Fragment implements ImageAdapter.Listener, TextFetchTask.Listener {

    /**
     * Looked up and configured only in setupGrid, so it stays null until a fetch has succeeded.
     */
    RecyclerView recyclerView;
    TextView infoText;
    /**
     * Raw text of the last fetch result, stored even when it is the error text; setupGrid splits
     * it into one grid cell per line.
     */
    String imageList;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Host activity, captured in onCreateView; ad show calls, most PrefsManager lookups and the
     * no-internet dialog builder all use it.
     */
    Activity activity;
    /**
     * URL of the tapped image, written before every navigation to ImageSetWallpaperFragment; it is
     * public and static, so it stays readable after this fragment has been replaced.
     */
    public static String pendingUrl;
    /**
     * Static, so the dialog from the most recent onCreateView is the one that showLoading and
     * dismissLoading act on for every instance.
     */
    private static Dialog loadingDialog;
    private View rootView;
    /**
     * False by Java's default until the first refreshConnectivity call.
     */
    static boolean connected;
    /**
     * While empty, an offline tap may start a retry cycle; startRetryTimer and
     * dismissInternetDialog move it between its two states.
     */
    static String retryState = "";
    /**
     * Static so the static helpers cancelRetryTimer and dismissInternetDialog can reach these
     * without a fragment instance.
     */
    static AlertDialog internetDialog;
    static CountDownTimer retryTimer;
    /**
     * Rebuilt with a new list on each successful fetch; it is public and static, so any class can
     * reach the current one.
     */
    public static ImageAdapter imageAdapter;

    /**
     * Null-checked because retryTimer stays null until the first offline tap starts a cycle.
     */
    private static void cancelRetryTimer() {
        if (retryTimer != null) retryTimer.cancel();
    }

    /**
     * The result is cached in the static connected flag that onImageClick and the timer's tick
     * both read.
     */
    private static void refreshConnectivity() {
        connected = ConnectivityReceiver.isConnected();
    }

    /**
     * The no-argument Handler posts to the looper of the calling thread; five seconds later
     * dismissInternetDialog ends the retry cycle, whether or not a dialog was shown.
     */
    private static void scheduleInternetDialog() {
        new Handler().postDelayed(ImgEstFragment::dismissInternetDialog, 5000L);
    }

    /**
     * Of the lifecycle overrides from here through onStop, only onResume adds work; the rest just
     * call the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the back stack, so the stored
        // pending-fragment value is emptied whenever this screen becomes active again.
        PrefsManager.getInstance(getActivity()).setPendingFragment("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs after onCreateView, so the root view and the static loading dialog already exist when
     * updateErrorView shows the dialog and starts the fetch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        infoText = view.findViewById(R.id.texto_informacao);
        // Hidden until a fetch fails; both failure paths make it visible with the same message.
        infoText.setVisibility(View.GONE);
        updateErrorView();
    }

    // Shows the first loaded interstitial ad, then opens the wallpaper screen once it is dismissed or fails to show.
    @Override
    public void onImageClick(final String url) {
        // Connectivity is read fresh on each tap rather than taken from an earlier result.
        refreshConnectivity();
        if (connected) {
            // Ad gating: if DateUtils.daysSince returns 3 for the stored date an ad is shown, and
            // if it returns 2 the final else branch navigates without one. The stored date changes
            // only when an ad is dismissed.
            long daysSince = DateUtils.daysSince(PrefsManager.getInstance(requireContext()).getLastDate());
            if (daysSince > 2) {
                // The four slots are tried in a fixed order and only the first non-null one is
                // shown. Each branch reloads the slot after its own, so the rotation runs primary,
                // secondary, tertiary, quaternary and back to primary.
                if (InterstitialAds.primaryAd != null) {
                    // Navigation happens only inside the callback attached next, so the wallpaper
                    // screen opens only once this ad is dismissed or fails to show.
                    InterstitialAds.primaryAd.show(activity);
                    InterstitialAds.primaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // On dismissal the current time is saved as the last-ad date in yyyy-MM-dd
                        // HH:mm:ss form, which restarts the two-day window checked above.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date();
                            PrefsManager.getInstance(requireContext()).setLastDate(dateFormat.format(date));
                            // pendingUrl is set before the wallpaper fragment is created or
                            // committed, so the URL is in place before that fragment is attached.
                            pendingUrl = url;
                            // errorCount is raised by one on every navigation, whichever branch
                            // runs. A count of 0 takes the else branch and ends at 1. The next
                            // navigation finds 1, takes this branch, clears the stored last
                            // fragment, closes the loading dialog and ends at 2.
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                // These MenuPrincipal fields are static, and they are set before
                                // any transaction, so the replace below uses the instance created
                                // last.
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    // newInstance needs a public no-argument constructor; if it
                                    // throws, the stack trace is printed and currentFragment keeps
                                    // its earlier value, which the replace below then uses.
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // On this branch one instance tagged frag01 is added to
                                // frameLayout and pushed onto the back stack. A second new
                                // instance is then created, and that second one is what the
                                // replace below puts into the same container.
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both branches end here: currentFragment replaces what frameLayout
                            // holds, with the enter and exit animations, and the transaction goes
                            // on the back stack so Back reverses it.
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            // Clearing the slot makes the next eligible tap fall through to the
                            // next non-null slot, and secondary is requested as the next step of
                            // the rotation.
                            InterstitialAds.primaryAd = null;
                            InterstitialAds.loadSecondary(activity);
                        }

                        // A failed show runs the same navigation as a dismissal but skips the date
                        // update, so the two-day window does not restart and the next connected
                        // tap may try an ad again.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            InterstitialAds.primaryAd = null;
                            InterstitialAds.loadSecondary(activity);
                        }

                        // Nothing runs when the ad appears; all work waits for dismissal or
                        // failure.
                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                } else if (InterstitialAds.secondaryAd != null) {
                    InterstitialAds.secondaryAd.show(activity);
                    InterstitialAds.secondaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date();
                            // Same date update as in the primary branch; only a dismissal restarts
                            // the two-day window, and a failed show leaves it alone.
                            PrefsManager.getInstance(requireContext()).setLastDate(dateFormat.format(date));
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            // Rotation step: secondary is cleared and tertiary is requested.
                            InterstitialAds.secondaryAd = null;
                            InterstitialAds.loadTertiary(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Failure path for the secondary slot: it navigates like a dismissal
                            // but leaves the last-ad date unchanged.
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            InterstitialAds.secondaryAd = null;
                            InterstitialAds.loadTertiary(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                } else if (InterstitialAds.tertiaryAd != null) {
                    InterstitialAds.tertiaryAd.show(activity);
                    InterstitialAds.tertiaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date();
                            PrefsManager.getInstance(requireContext()).setLastDate(dateFormat.format(date));
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            // Rotation step: tertiary is cleared and quaternary is requested.
                            InterstitialAds.tertiaryAd = null;
                            InterstitialAds.loadQuaternary(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            InterstitialAds.tertiaryAd = null;
                            InterstitialAds.loadQuaternary(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                } else if (InterstitialAds.quaternaryAd != null) {
                    InterstitialAds.quaternaryAd.show(activity);
                    InterstitialAds.quaternaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date();
                            PrefsManager.getInstance(requireContext()).setLastDate(dateFormat.format(date));
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            InterstitialAds.quaternaryAd = null;
                            // Closes the rotation, so the next load goes back to the primary slot.
                            InterstitialAds.loadPrimary(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            pendingUrl = url;
                            if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                PrefsManager.getInstance(activity).setLastFragment("");
                                dismissLoading();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                                try {
                                    MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            InterstitialAds.quaternaryAd = null;
                            InterstitialAds.loadPrimary(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                } else {
                    // No slot holds a loaded ad, so navigation runs at once and the last-ad date
                    // is not updated; the next connected tap therefore checks all four slots
                    // again.
                    pendingUrl = url;
                    if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                        PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                        PrefsManager.getInstance(activity).setLastFragment("");
                        dismissLoading();
                        MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                        MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    // All four slots are cleared and only primary is reloaded, so the rotation
                    // restarts from its first slot.
                    InterstitialAds.primaryAd = null;
                    InterstitialAds.secondaryAd = null;
                    InterstitialAds.tertiaryAd = null;
                    InterstitialAds.quaternaryAd = null;
                    InterstitialAds.loadPrimary(activity);
                }
            } else {
                // Inside the two-day window: navigation runs at once, and no ad slot is read,
                // cleared or reloaded.
                pendingUrl = url;
                if (PrefsManager.getInstance(activity).getErrorCount() > 0) {
                    PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                    PrefsManager.getInstance(activity).setLastFragment("");
                    dismissLoading();
                    MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                    try {
                        MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PrefsManager.getInstance(activity).setErrorCount(PrefsManager.getInstance(activity).getErrorCount() + 1);
                    MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                    try {
                        MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, MenuPrincipal.currentFragment, "frag01");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    MenuPrincipal.currentFragmentClass = ImageSetWallpaperFragment.class;
                    try {
                        MenuPrincipal.currentFragment = (Fragment) ImageSetWallpaperFragment.class.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        } else if (TextUtils.isEmpty(retryState)) {
            // Offline tap: a cycle starts only when none is pending. Otherwise the tap does
            // nothing, and pendingUrl keeps its earlier value.
            startRetryTimer();
        }
    }

    /**
     * Run by the Handler that scheduleInternetDialog posts, five seconds after startRetryTimer
     * began; resetting retryState lets the next offline tap start a new cycle.
     */
    private static void dismissInternetDialog() {
        retryState = "";
        // the dialog is never created when the connection came back before the timer finished
        if (internetDialog != null) internetDialog.dismiss();
    }

    /**
     * Dialog.dismiss on a dialog that is already hidden has no further effect, which the repeated
     * calls in onImageListFetched and setupGrid rely on.
     */
    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Builds the list URL from the baseurl string resource plus a fixed file name, and starts
     * TextFetchTask with this fragment as its listener. The list text arrives later through
     * onImageListFetched. The string returned here is the toString of whatever execute returns.
     */
    private String fetchImageList() {
        String imageListUrl = getString(R.string.baseurl) + "rockimgsparede2167349papeu.txt";
        String result = new TextFetchTask(ImgEstFragment.this).execute(imageListUrl).toString();
        return result;
    }

    /**
     * Called by TextFetchTask; the error text checked below is built from the same base URL and
     * file name as fetchImageList.
     */
    @Override
    public void onImageListFetched(String result) {
        // Stored before the check, so after a failure imageList holds the error text, and
        // setupGrid is not reached to split it.
        imageList = result;
        // A failed fetch is recognised only by this exact text. Then only the failure message is
        // shown and no grid is built from the returned text.
        if (result.equals("Error: " + getString(R.string.baseurl) + "rockimgsparede2167349papeu.txt")) {
            infoText.setText(getString(R.string.falha_servidor_imagem));
            infoText.setVisibility(View.VISIBLE);
            dismissLoading();
            return;
        }
        // Success path: the loading dialog is closed before the grid is built, and setupGrid
        // closes it once more at its end.
        dismissLoading();
        setupGrid();
    }

    /**
     * Needs imageList, so it runs only after a successful fetch; each call looks up the views
     * again and installs a new static adapter.
     */
    private void setupGrid() {
        drawerLayout = rootView.findViewById(R.id.drawerLayout);
        drawerLayout.addDrawerListener(drawerToggle);
        recyclerView = rootView.findViewById(R.id.recy);
        recyclerView.setHasFixedSize(true);
        // Three columns: for example, seven lines fill two full rows and the first cell of a
        // third.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(llm);
        // String.split drops trailing empty strings, so "a\nb\n" gives two cells, while an empty
        // result gives one cell holding an empty string. Lines ending in \r\n keep the carriage
        // return inside each entry.
        String[] imageArray = imageList.split("\n");
        // The ArrayList copy gives the adapter a resizable list instead of the fixed-size view
        // from Arrays.asList; this fragment is the listener that receives onImageClick.
        imageAdapter = new ImageAdapter(requireContext(), new ArrayList<>(Arrays.asList(imageArray)), this);
        if (recyclerView != null) recyclerView.setAdapter(imageAdapter);
        imageAdapter.refresh();
        dismissLoading();
    }

    /**
     * Shown at the start of updateErrorView; whichever fetch path finishes first closes it.
     */
    private void showLoading() {
        loadingDialog.show();
    }

    // Waits about a second for connectivity; shows the no-internet dialog if it does not come back.
    private void startRetryTimer() {
        // This marks a timer or its dialog as pending, so further offline clicks start no other
        // until the delayed dismissal resets it to "".
        retryState = "*";
        // The five-second dismissal is posted first, so each cycle ends about five seconds after
        // it starts. If the device is still offline after about one second, the dialog is built
        // and stays up until that dismissal runs.
        scheduleInternetDialog();
        // A 1000 ms countdown with a 1000 ms interval: onTick re-checks connectivity and, if it
        // has come back, cancels the timer so onFinish and its dialog never run.
        retryTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refreshConnectivity();
                if (connected)
                    cancelRetryTimer();
            }

            @Override
            public void onFinish() {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the countdown ends.
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                View dialogView = inflater.inflate(R.layout.check_internet_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                // Kept in the static field so dismissInternetDialog can close it when the
                // five-second task runs.
                internetDialog = builder.create();
                internetDialog.show();
            }
        }.start();
    }

    /**
     * Shows the loading dialog and starts the fetch. The comparison here checks the string
     * fetchImageList returns right away; the fetched list itself is handled in onImageListFetched.
     */
    private void updateErrorView() {
        showLoading();
        if (fetchImageList().equals("Error")) {
            dismissLoading();
            infoText.setText(getString(R.string.falha_servidor_imagem));
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before onViewCreated and sets up what it relies on: the activity field and the static
     * loading dialog, both taken from getActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = DialogHelper.create(activity = getActivity());
        // MenuPrincipal's static current-fragment tag is emptied each time this view is created.
        MenuPrincipal.currentFragmentTag = "";
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.img_est_fragment, container, false);
    }
}
