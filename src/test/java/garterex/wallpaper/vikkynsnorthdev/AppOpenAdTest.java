/*
 * Robolectric tests of the app-open ad rule and of DateUtils.daysSince. Each test stores a date a
 * set number of days back, brings the app to the foreground, sends it to the background and
 * returns. A reset date shows that an ad was shown, and an unchanged date shows that none was. The
 * two-day count is the boundary: 3 days triggers the ad and 2 does not.
 */
package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        prefs = PrefsManager.from(RuntimeEnvironment.getApplication());
    }

    /** The stored-date text for the given whole days (and an hour) before now. */
    private static String daysAgo(int days) {
        // The format keeps whole seconds and drops milliseconds, which can move the stored time up
        // to 999 ms later. Without the extra hour, daysAgo(5) could parse back as 4 days 23:59:59
        // and count as 4; with it the count is exactly 5.
        long millis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * The app comes to the foreground with its splash, goes to the background and comes back:
     * two process ON_START events, so an ad not loaded at the first is shown at the second.
     */
    private static void startLeaveAndReturn() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop();
        // ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnAfterMoreThanTwoDaysShowsAnAd() {
        prefs.setDate(daysAgo(3));
        startLeaveAndReturn();
        // The stored date was rewritten to now, which shows the ad was shown on return.
        assertEquals(0, DateUtils.daysSince(prefs.getDate()));
    }

    @Test
    public void returnWithinTwoDaysShowsNothing() {
        String date = daysAgo(2);
        prefs.setDate(date);
        startLeaveAndReturn();
        // A count of exactly 2 doesn't trigger the ad, so the date stays as stored.
        assertEquals(date, prefs.getDate());
    }

    @Test
    public void daysSinceCountsWholeDaysAndUnparseableTextFromTheEpoch() {
        assertEquals(5, DateUtils.daysSince(daysAgo(5)));
        // Text that doesn't parse counts from time zero, so the result equals the whole days since
        // the epoch.
        assertEquals(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()), DateUtils.daysSince(""));
    }
}
