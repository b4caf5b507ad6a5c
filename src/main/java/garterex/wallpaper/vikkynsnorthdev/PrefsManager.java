/*
 * Wraps one private SharedPreferences file with a getter or setter per stored value, each mapped
 * to its own key. getInstance and from open the file through the application context, so a manager
 * built from an Activity holds no reference to it. Every write uses apply, which updates the
 * in-memory values at once and saves to disk in the background. A read right after a write
 * therefore already sees the new value.
 */
package garterex.wallpaper.vikkynsnorthdev;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, all in one SharedPreferences file. Text values read as "" and counts as
 * 0 until they are first written.
 */
public class PrefsManager {

    /**
     * Renaming the file or any key below makes values saved earlier unreachable, and they read
     * back as the defaults.
     */
    private static final String PREFS_NAME = "PapelAdsApp";

    private static final String KEY_FLAG = "flag";
    private static final String KEY_STATE = "state";
    private static final String KEY_DATE = "date";
    private static final String KEY_STATUS = "status";
    private static final String KEY_VIDEO_URL = "videoUrl";
    private static final String KEY_LAST_CHECK_DATE = "lastCheckDate";
    private static final String KEY_LAST_DATE = "lastDate";
    private static final String KEY_LAST_SHOWN_TIME = "lastShownTime";
    private static final String KEY_ERROR_COUNT = "errorCount";
    private static final String KEY_CLICK_COUNT = "clickCount";
    private static final String KEY_SAVED_VALUE = "savedValue";
    private static final String KEY_INTERNET_STATE = "internetState";
    private static final String KEY_LAST_ACTION = "lastAction";
    private static final String KEY_LAST_FRAGMENT = "lastFragment";
    private static final String KEY_PENDING_ACTION = "pendingAction";
    private static final String KEY_PENDING_FRAGMENT = "pendingFragment";
    private static final String KEY_PENDING_URL = "pendingUrl";
    private static final String KEY_TUTORIAL_SHOWN = "tutorialShown";
    private static final String KEY_VIDEO_ACTIVE = "videoActive";
    private static final String KEY_WALLPAPER_SET = "wallpaperSet";

    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the app's preferences through the application context. */
    public static PrefsManager getInstance(Context context) {
        // Each call returns a new wrapper, but the platform caches SharedPreferences per file
        // name, so all wrappers see the same values.
        return new PrefsManager(context.getApplicationContext());
    }

    /** Same as getInstance. */
    public static PrefsManager from(Context context) {
        return getInstance(context);
    }

    private String getString(String key) {
        // A missing key returns "" rather than null, so callers can compare the result without a
        // null check. A key that holds another type throws ClassCastException.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // Each setter uses its own edit, so setting several values makes several separate writes
        // rather than one atomic change.
        prefs.edit().putString(key, value).apply();
    }

    private int getInt(String key) {
        // A missing count reads as 0, so a counter can be incremented from its first read without
        // any setup.
        return prefs.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getFlag() {
        return getString(KEY_FLAG);
    }

    public void setFlag(String value) {
        putString(KEY_FLAG, value);
    }

    public String getState() {
        return getString(KEY_STATE);
    }

    public void setState(String value) {
        putString(KEY_STATE, value);
    }

    /**
     * Dates are stored as plain text; this class never checks their format.
     */
    public String getDate() {
        return getString(KEY_DATE);
    }

    public void setDate(String value) {
        putString(KEY_DATE, value);
    }

    public String getStatus() {
        return getString(KEY_STATUS);
    }

    /**
     * VideoListFragment writes "Sim" here when the user sets an animated wallpaper.
     */
    public void setStatus(String value) {
        putString(KEY_STATUS, value);
    }

    public String getVideoUrl() {
        return getString(KEY_VIDEO_URL);
    }

    /**
     * VideoListFragment writes this together with the in-memory copy in WallpaperState, so both
     * hold the last video chosen.
     */
    public void setVideoUrl(String value) {
        putString(KEY_VIDEO_URL, value);
    }

    public String getLastCheckDate() {
        return getString(KEY_LAST_CHECK_DATE);
    }

    public void setLastCheckDate(String value) {
        putString(KEY_LAST_CHECK_DATE, value);
    }

    public String getLastDate() {
        return getString(KEY_LAST_DATE);
    }

    public void setLastDate(String value) {
        putString(KEY_LAST_DATE, value);
    }

    public String getLastShownTime() {
        return getString(KEY_LAST_SHOWN_TIME);
    }

    public void setLastShownTime(String value) {
        putString(KEY_LAST_SHOWN_TIME, value);
    }

    public int getErrorCount() {
        return getInt(KEY_ERROR_COUNT);
    }

    public void setErrorCount(int value) {
        putInt(KEY_ERROR_COUNT, value);
    }

    public int getClickCount() {
        return getInt(KEY_CLICK_COUNT);
    }

    public void setClickCount(int value) {
        putInt(KEY_CLICK_COUNT, value);
    }

    public void setSavedValue(String value) {
        putString(KEY_SAVED_VALUE, value);
    }

    /** Same value as setSavedValue. */
    public void saveValue(String value) {
        // Delegates to setSavedValue, so both names write the same key and the later call wins.
        setSavedValue(value);
    }

    public void setInternetState(String value) {
        putString(KEY_INTERNET_STATE, value);
    }

    public void setLastAction(String value) {
        putString(KEY_LAST_ACTION, value);
    }

    public void setLastFragment(String value) {
        putString(KEY_LAST_FRAGMENT, value);
    }

    public void setPendingAction(String value) {
        putString(KEY_PENDING_ACTION, value);
    }

    public void setPendingFragment(String value) {
        putString(KEY_PENDING_FRAGMENT, value);
    }

    public void setPendingUrl(String value) {
        putString(KEY_PENDING_URL, value);
    }

    public void setTutorialShown(String value) {
        putString(KEY_TUTORIAL_SHOWN, value);
    }

    public void setVideoActive(String value) {
        putString(KEY_VIDEO_ACTIVE, value);
    }

    public void setWallpaperSet(String value) {
        putString(KEY_WALLPAPER_SET, value);
    }
}
