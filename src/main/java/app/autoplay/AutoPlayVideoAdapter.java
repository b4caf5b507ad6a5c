/*
 * Binds a list of video items to autoplaying cards and, when a card is clicked, opens the video
 * list screen, sometimes after a full-screen ad. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, and bindItem passes each item's URL and title to the card's player and to
 * Picasso. A click first checks connectivity. An offline click starts a one-second check timer
 * that shows a dialog unless the connection returns, and the status and dialog fields are shared
 * by the timer, the delayed dismissal and onNetworkChanged. An online click publishes the list and
 * position through the static playlist and selectedPosition fields. When more than two days have
 * passed since the stored last-shown time, it shows the first non-null of four AdManager ad slots
 * and navigates from that ad's callback, which clears the slot and loads the next one.
 */
package app.autoplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.fragments.VideoListFragment;
import app.models.VideoItem;
import app.playlist.PlaylistHelper;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideoImage;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.DateUtils;

public class AutoPlayVideoAdapter extends AAH_VideosAdapter implements ConnectivityReceiver.ConnectivityListener{
    /**
     * Raw list. bindItem and the click handlers cast each element to VideoItem, so any other
     * element type throws ClassCastException there. Online clicks publish this same list object
     * through playlist.
     */
    private List items;
    private Context context;
    private final Picasso picasso;
    /**
     * Static, so every adapter instance shares it. Each online click path assigns it the clicked
     * adapter's items reference, not a copy.
     */
    public static List playlist;
    /**
     * Assigned from getAdapterPosition() on each online click and again in each ad callback.
     * RecyclerView returns NO_POSITION (-1) when the holder's position is not currently known.
     */
    public static int selectedPosition;
    /**
     * Static and replaced on every onCreateViewHolder call, so it holds the helper built for the
     * most recently created holder of any adapter.
     */
    private static PlaylistHelper helper;
    /**
     * Captured in onCreateViewHolder from the inflated view's context, so it is null until the
     * first holder exists. The check dialog, every ad show call and every fragment transaction in
     * this class use it.
     */
    AppCompatActivity activity;
    private String tag = "AutoPlayVideoAdapter";

    /**
     * Cached result of ConnectivityReceiver.isConnected(). refreshConnectivity rewrites it right
     * before onClick and onTick read it.
     */
    boolean connected = false;
    /**
     * Assigned only in a check timer's onFinish. Each later check overwrites it, so only the most
     * recent dialog can still be dismissed through this field.
     */
    AlertDialog dialog;
    /**
     * Empty means no check is running, so an offline click may start one. startInternetCheck sets
     * "*", and the delayed runnable clears it five seconds later.
     */
    String status = "";

    private long secondsLeft;
    private CountDownTimer pendingTimer = null;
    /**
     * Holds the most recently started check. cancelTimer can stop only this one, not an earlier
     * timer it replaced.
     */
    CountDownTimer checkTimer;

    /**
     * Stores the references as given, with no null checks. items must be non-null, because
     * getItemCount calls isEmpty on it.
     */
    public AutoPlayVideoAdapter(List items, Picasso picasso, Context context) {
        this.items = items;
        this.picasso = picasso;
        this.context = context;
    }

    private void cancelTimer() {
        // Cancelling stops further onTick calls and keeps onFinish from running, so the dialog is
        // not shown. The null guard makes a call before any check a no-op.
        if (checkTimer != null) checkTimer.cancel();
    }

    /**
     * status is left as it is, so an offline click during a check starts no second one.
     */
    private void refreshConnectivity() {
        // Callers read the field right after this call: onClick to choose its branch, and onTick
        // to decide whether to cancel the check.
        connected = ConnectivityReceiver.isConnected();
    }

    private void dismissDialogLater() {
        // new Handler() binds to the calling thread's looper. This runs from onClick through
        // startInternetCheck, so the runnable comes back on the thread that handled the click,
        // where the dialog was shown.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Clearing status reopens onClick's offline branch, so an offline click
                        // more than five seconds after the previous check starts a new one.
                        status = "";
                        // the dialog is never created when the connection came back before the timer finished
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 5000);
    }

    private void startInternetCheck() {
        // The dismissal is posted before the timer starts, so it fires 5000 ms after the click.
        // With the one-second timer, the dialog stays up for about four seconds. It dismisses
        // whichever dialog the field holds at that moment, including one from an earlier check.
        // A non-empty status marks a check or its dialog in progress; the dismissal resets it to "".
        status = "*";
        dismissDialogLater();
        // Both arguments are 1000 ms, so a restored connection has this one second to be seen by
        // onTick. A tick that sees it cancels the timer, and then onFinish never runs and no
        // dialog appears.
        checkTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                // Zeroed so the field reads zero once the check has run its full second.
                secondsLeft = 0;
                // Inflates with the activity captured in onCreateViewHolder, and the same activity
                // is the dialog's context below.
                LayoutInflater li = LayoutInflater.from(activity);
                View promptsView = li.inflate(R.layout.check_internet_dialog, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                // use the check-internet layout as the dialog content
                alertDialogBuilder.setView(promptsView);
                // Storing the dialog in the field is what lets both the delayed runnable and
                // onNetworkChanged close it later.
                dialog = alertDialogBuilder.create();
                dialog.show();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining plus one. For example, millisUntilFinished of 1000 gives
                // 1 + 1 = 2, and 999 gives 0 + 1 = 1.
                secondsLeft = millisUntilFinished / 1000 + 1;
                refreshConnectivity();
                // Ends the check early when the connection is back. The status field stays "*"
                // until the delayed runnable clears it.
                if (connected) cancelTimer();
            }
        }.start();
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // Only a change to connected acts. Losing the connection leaves any open dialog as it is.
        // dialog is only assigned in a check timer's onFinish, so it stays null until one check
        // has finished and then there is nothing to dismiss.
        if(connected && dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * position must be within items. Each items.get(position) call reads the list again rather
     * than holding the element in a local variable.
     */
    public void bindItem(AAH_CustomViewHolder holder,int position) {
        holder.setVideoUrl(((VideoItem)items.get(position)).getUrl());
        // The image URL is set to the item's getTitle() value, and that is the string Picasso
        // loads below through getImageUrl().
        holder.setImageUrl(((VideoItem)items.get(position)).getTitle());

        // The guard checks the video URL, not the image URL, and && short-circuits so isEmpty is
        // never called on a null URL. An item without a video URL gets no Picasso load.
        if((((VideoItem)items.get(position)).getUrl() != null) && (!(((VideoItem)items.get(position)).getUrl().isEmpty()))){
            // RGB_565 decodes at 2 bytes per pixel with no alpha channel, half the memory of the
            // default ARGB_8888.
            picasso.load(holder.getImageUrl()).config(Bitmap.Config.RGB_565).into(holder.getAAH_ImageView());
        }
        holder.setLooping(true);

    }
    @Override
    public AAH_CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent
        // still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card,parent,false);
        // A new PlaylistHelper is built on every holder creation, replacing the static one that
        // all adapters share.
        helper = new PlaylistHelper(context);
        // The view's context comes from the parent's context, so it must be an AppCompatActivity
        // or this cast throws ClassCastException.
        activity = (AppCompatActivity) v.getContext();
        VideoViewHolder vh = new VideoViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Both branches return items.size(), so an empty list gives 0 either way.
        if (items.isEmpty()){
            return 0;
        } else {
            return items.size();
        }

    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves to another index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position. New positions need new holders, which reruns the helper and activity
        // assignments above.
        return position;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is a VideoViewHolder from onCreateViewHolder, an AAH_CustomViewHolder, so
        // this cast holds.
        bindItem((AAH_CustomViewHolder) holder,position);
    }

    /**
     * Inner class, so each click handler reads the enclosing adapter's items, context, activity
     * and connected fields directly.
     */
    public class VideoViewHolder extends AAH_CustomViewHolder implements View.OnClickListener {
        private AAH_VideoImage videoImage;
        public VideoViewHolder(View itemView) {
            super(itemView);
            // The single_card layout must contain vd_equipe as an AAH_VideoImage. If findViewById
            // returns null, setOnClickListener below throws.
            videoImage = (AAH_VideoImage) itemView.findViewById(R.id.vd_equipe);
            // Only the video image takes clicks, not the whole card.
            videoImage.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Connectivity is read fresh on every click, not taken from onNetworkChanged.
            refreshConnectivity();
            if (connected) {
                selectedPosition = getAdapterPosition();
                // The pending action is cleared on every online click, before any ad or navigation
                // branch.
                PrefsManager.getInstance(context).setPendingAction("");
                playlist = items;

                // check if more than two days passed since lastShownTime
                long d = DateUtils.daysSince(PrefsManager.getInstance(context).getLastShownTime());

                // Strictly greater than 2: d of 2 takes the plain navigation branch at the end,
                // and d of 3 tries the ad slots.
                if (d > 2) {
                    // show the first loaded ad, then open the video list when it closes or fails
                    if (AdManager.firstAd != null) {
                        AdManager.firstAd.show(activity);
                        // The callback attached here performs the navigation, so in this branch
                        // the video list opens only when the ad is dismissed or fails to show, not
                        // directly on the click.
                        AdManager.firstAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // SimpleDateFormat uses the default locale and time zone here, so
                                // the stored string is in device-local time.
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                // Only dismissal callbacks store the time that the d check above
                                // reads back. The failure callbacks leave it unchanged, so after a
                                // failed ad the next click past the threshold enters the ad branch
                                // again.
                                PrefsManager.getInstance(context).setLastShownTime(dateFormat.format(date));

                                // Position and list are read again in the callback, so they
                                // reflect the holder and list at the moment the ad closes.
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                // Example: with clickCount 0 the else branch raises it to 1 and
                                // commits a plain replace there plus the animated replace below,
                                // which adds two back-stack entries. With clickCount 3 it becomes
                                // 4, lastAction is cleared, and only the animated replace runs.
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        // Class.newInstance needs a public no-argument
                                        // constructor. On any exception the stack trace is printed
                                        // and currentFragment keeps whatever it held before.
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This first transaction has no animations and commits the
                                    // instance created just above.
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    // A second fresh instance is created, so the animated
                                    // transaction below commits a different object than the one
                                    // just committed.
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // The animated transaction runs after both branches and replaces
                                // frameLayout with whatever currentFragment now holds.
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // Clearing the slot makes the next click past the threshold move
                                // on to secondAd, unless this slot is filled again. Then the
                                // second slot is requested.
                                AdManager.firstAd = null;
                                AdManager.loadSecondAd(activity);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The failure path navigates as the dismissal does, but leaves
                                // lastShownTime untouched.
                                selectedPosition = getAdapterPosition();
                                playlist = items;

                                    // Same clickCount rule as the dismissal path: a count of 0
                                    // leads to two committed transactions, and a positive count
                                    // leads to one.
                                    if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                        PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                        PrefsManager.getInstance(activity).setLastAction("");
                                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                        try {
                                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                        try {
                                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();

                                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                        try {
                                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // The failure path also clears the slot and requests the second
                                // one, so a first ad that failed to show is not retried on the
                                // next click.
                                AdManager.firstAd = null;
                                AdManager.loadSecondAd(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    } else if (AdManager.secondAd != null) {
                        // Reached only when firstAd is null at click time.
                        AdManager.secondAd.show(activity);
                        AdManager.secondAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                // Stamped in the same format as the first slot's dismissal, which
                                // is what the d check at the next click reads.
                                PrefsManager.getInstance(context).setLastShownTime(dateFormat.format(date));
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                // The navigation from here to the commit repeats the first slot's
                                // block step for step, including the double transaction when
                                // clickCount is 0.
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // The rotation moves on: the second slot is cleared and the third
                                // is loaded.
                                AdManager.secondAd = null;
                                AdManager.loadThirdAd(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Failure mirrors the dismissal except for the timestamp, so the
                                // threshold stays passed and the next click tries another slot.
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // Failure rotates to the third slot just as dismissal does.
                                AdManager.secondAd = null;
                                AdManager.loadThirdAd(activity);
                            }
                        });
                    } else if (AdManager.thirdAd != null) {
                        // Reached only when the first two slots are both null.
                        AdManager.thirdAd.show(activity);
                        AdManager.thirdAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                // Writes the dismissal time, which resets the day count that the
                                // next click checks.
                                PrefsManager.getInstance(context).setLastShownTime(dateFormat.format(date));
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // The third slot is cleared and the fourth is requested.
                                AdManager.thirdAd = null;
                                AdManager.loadFourthAd(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Failure navigates with the same clickCount handling, without
                                // touching lastShownTime.
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // Failure rotates to the fourth slot as well.
                                AdManager.thirdAd = null;
                                AdManager.loadFourthAd(activity);
                            }
                        });
                    } else if (AdManager.fourthAd != null) {
                        // The last slot, reached only when the other three are null.
                        AdManager.fourthAd.show(activity);
                        AdManager.fourthAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                // The fourth slot's dismissal writes the time like the other
                                // three.
                                PrefsManager.getInstance(context).setLastShownTime(dateFormat.format(date));
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // After the fourth slot, loading wraps around to the first, which
                                // closes the cycle first → second → third → fourth → first.
                                AdManager.fourthAd = null;
                                AdManager.loadFirstAd(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Failure takes the same navigation path, without a timestamp.
                                selectedPosition = getAdapterPosition();
                                playlist = items;
                                if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    PrefsManager.getInstance(activity).setLastAction("");

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                    MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                                    try {
                                        MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                AdManager.fourthAd = null;
                                // Failure also wraps around to loading the first slot.
                                AdManager.loadFirstAd(activity);
                            }
                        });
                    } else {
                        // No slot holds an ad, so navigation happens at once and no ad callback is
                        // involved.
                        selectedPosition = getAdapterPosition();
                        playlist = items;
                        // Same clickCount rule as in the ad callbacks, run here in the click
                        // itself.
                        if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                            PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                            PrefsManager.getInstance(activity).setLastAction("");
                            MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                            try {
                                MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                            MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                            try {
                                MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                            try {
                                MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        // All four slots are necessarily null to reach this branch, so these
                        // assignments change nothing, and the chain restarts from the first slot.
                        AdManager.firstAd = null;
                        AdManager.secondAd = null;
                        AdManager.thirdAd = null;
                        AdManager.fourthAd = null;

                        // lastShownTime is not updated here, so while d stays above 2 each click
                        // ends up in the ad branch again until a slot has loaded.
                        AdManager.loadFirstAd(activity);
                    }

                } else {
                    // Within the threshold: navigate directly, leaving the ad slots and the stored
                    // time untouched.
                    selectedPosition = getAdapterPosition();
                    playlist = items;
                    // The clickCount handling is the same as elsewhere: 0 becomes 1 with two
                    // transactions, and a positive count grows by one with the last action cleared
                    // and a single animated transaction.
                    if (PrefsManager.getInstance(activity).getClickCount() > 0) {
                        PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                        PrefsManager.getInstance(activity).setLastAction("");
                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        PrefsManager.getInstance(activity).setClickCount(PrefsManager.getInstance(activity).getClickCount() + 1);
                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        MenuPrincipal.currentFragmentClass = VideoListFragment.class;
                        try {
                            MenuPrincipal.currentFragment = (Fragment) MenuPrincipal.currentFragmentClass.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // This animated transaction is the only one when clickCount was positive, and
                    // the second one when it was 0.
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frameLayout, MenuPrincipal.currentFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }else {
                // While a check or its five-second window is active, status is "*", so further
                // offline clicks do nothing.
                if(TextUtils.isEmpty(status)) {
                    // Starts the one-second check, which shows the check-internet dialog unless a
                    // tick sees the connection restored.
                    startInternetCheck();
                }
            }



        }
    }


}
