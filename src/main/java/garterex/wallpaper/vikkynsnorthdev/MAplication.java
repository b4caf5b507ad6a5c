package garterex.wallpaper.vikkynsnorthdev;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide state: it tracks the current activity, owns the app-open ad manager and listens for
 * the process reaching the foreground.
 */
public class MAplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAdManager adManager;
    public static boolean isAdReady = false;
    public static boolean isAdLoading = false;
    public static Activity currentActivity;

    public static MAplication appInstance;

    private static Context appContext;

    public static String pendingValue;

    public static synchronized MAplication getInstance() {
        return instance;
    }

    private static MAplication instance;

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        ConnectivityReceiver.connectivityListener = listener;
    }

    public MAplication() {
        // Assigned in the constructor so getContext works before onCreate runs.
        appInstance = this;
    }

    public static Context getContext() {
        return appInstance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Runs on every process ON_START; showAdIfReady applies the two-day interval.
        adManager.showAdIfReady(currentActivity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Each process start clears the splash flag and resets state to "1"; NotificationHandler
        // may later set it to "2".
        PrefsManager.from(MAplication.getContext()).setFlag("");
        PrefsManager.from(MAplication.getContext()).setState("1");

        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(new NotificationHandler());
        OneSignal.setAppId(getContext().getString(R.string.id_onesignal));

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();
        instance = this;
        appContext = getApplicationContext();
        pendingValue = "";
    }

    static public Context getAppContext() {
        return MAplication.appContext;
    }

    public interface AdCallback {
        void onComplete();
    }

    public void showAppOpenAd(Activity activity, AdCallback callback) {
        adManager.showAd(activity, callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, the activity recorded before it stays current.
        if (!adManager.isShowing) currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    private static class AppOpenAdManager {

        private static AppOpenAd loadedAd;
        private static long loadTime;
        private boolean isShowing = false;

        private boolean isAdAvailable() {
            // A loaded ad counts as available for four hours.
            return loadedAd != null && wasLoadedWithin(4);
        }

        private void loadAd(Context context) {

            // Skips when a load is in flight or a fresh ad is held, so at most one request runs at
            // a time.
            if (isAdLoading || isAdAvailable()) return;

            isAdLoading = true;

            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    context,
                    MAplication.getContext().getString(R.string.id_abertura),
                    request,
                    1,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only the loading flag is cleared; isAdReady keeps its last value.
                            isAdLoading = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            setLoadedAd(ad);
                        }

                        public void setLoadedAd(AppOpenAd ad) {
                            loadedAd = ad;
                            isAdLoading = false;
                            // The load time drives the four-hour expiry, and isAdReady lets Splash
                            // proceed early.
                            loadTime = (new Date()).getTime();
                            isAdReady = true;
                        }
                    });
        }

        private void showAdIfReady(Activity activity) {

            // Seeds the stored date when it is empty so daysSince has a value to compare against.
            if (TextUtils.isEmpty(PrefsManager.from(MAplication.currentActivity).getDate())) {
                PrefsManager.from(MAplication.currentActivity).setDate("2021-06-22 15:37:50");
            } // inicio

            if(DateUtils.daysSince(PrefsManager.from(MAplication.currentActivity).getDate()) > 2) { // interval

                showAd(activity, new AdCallback() { @Override public void onComplete() { } });
            }
        }

        private void showAd(Activity activity, AdCallback callback) {

            // Same seeding as showAdIfReady, because this method is also called directly.
            if (TextUtils.isEmpty(PrefsManager.from(MAplication.currentActivity).getDate())) {
                PrefsManager.from(MAplication.currentActivity).setDate("2021-06-22 15:37:50");
            }

            // An ad is considered only when more than two days have passed since the stored date;
            // otherwise the caller proceeds at once.
            if(DateUtils.daysSince(PrefsManager.from(MAplication.currentActivity).getDate()) > 2) {

                if (isShowing) {
                    callback.onComplete();
                    return;
                }

                if (!isAdAvailable()) {
                    // With no fresh ad the caller proceeds at once, and a load starts for a later
                    // opportunity.
                    callback.onComplete();
                    loadAd(activity);
                    return;
                }

                loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override public void onAdDismissedFullScreenContent() {

                        loadedAd = null;
                        isShowing = false;

                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date2 = new Date();
                        // The dismissal time becomes the new stored date in the same format, which
                        // restarts the two-day interval.
                        PrefsManager.from(activity).setDate(dateFormat.format(date2));

                        callback.onComplete();
                        loadAd(activity);
                    }

                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {

                        // A failed show leaves the stored date alone, so the next call can try
                        // again.
                        loadedAd = null;
                        isShowing = false;
                        callback.onComplete();
                        loadAd(activity);
                    }
                    @Override public void onAdShowedFullScreenContent() {}
                });

                // Set before showing, so that overlapping calls let their callers go on at once.
                isShowing = true;
                loadedAd.show(activity);
            } else {
                callback.onComplete();
            }
        }

        private static boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - AppOpenAdManager.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // Example: 4 hours is 4 × 3,600,000 = 14,400,000 ms.
            return dateDifference < (numMilliSecondsPerHour * numHours);
        }
    }
}
