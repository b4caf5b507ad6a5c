/*
 * Checks the push path from the messaging service to the main menu and the alert the menu shows
 * for an intent with a title and a body. It also checks how an opened notification changes the
 * state the next splash reads, and how the coroutine pre-handler behaves at each SDK level.
 * Host.start() and a cleared currentFragmentTag give every test the same starting point.
 */
package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import host.Host;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/** Push messages, opened notifications and the coroutine exception pre-handler. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        MenuPrincipal.currentFragmentTag = "";
    }

    @Test
    public void pushOpensMenuCarryingTheMessage() {
        Intent push = new Intent(app, MyFirebaseMessagingService.class).putExtra("title", "Novidade").putExtra("body", "Papel novo");
        // The service starts with the title and body extras, flags 0 and start id 1. It must then
        // start MenuPrincipal with a RemoteMessage in the msg extra whose data holds the body.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuPrincipal.class.getName(), next.getComponent().getClassName());
        RemoteMessage msg = next.getParcelableExtra("msg");
        assertEquals("Papel novo", msg.getData().get("body"));
    }

    @Test
    public void newIntentShowsTitleAndBodyOnlyWithBody() {
        ActivityController<MenuPrincipal> menu = Robolectric.buildActivity(MenuPrincipal.class).setup();
        // A title alone shows no alert. The second intent carries both extras and must produce an
        // alert with that title and message.
        menu.newIntent(new Intent().putExtra("title", "Novidade"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        menu.newIntent(new Intent().putExtra("title", "Novidade").putExtra("body", "Papel novo"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Novidade", shadowOf(alert).getTitle().toString());
        assertEquals("Papel novo", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void openedNotificationSendsNextSplashDownTheTenSecondPath() {
        // Opening a notification stores state 2 in PrefsManager, and a splash built afterwards
        // reads it.
        OneSignal.notificationOpened(new OSNotificationOpenedResult("Novidade", "Papel novo"));
        assertEquals("2", PrefsManager.from(app).getState());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // In state 2 the splash stops at 10 % and starts nothing yet. It opens the menu only after
        // 11 seconds of looper time.
        assertEquals("10 %", ((TextView) splash.findViewById(R.id.textoprogress)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(MenuPrincipal.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void preHandlerOutsideApi26To27DoesNothing() {
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        final Throwable[] seen = new Throwable[1];
        // Records anything handed to this thread's uncaught-exception handler. The first call, at
        // the test's own SDK level, must hand nothing over.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> seen[0] = e);
        try {
            new AndroidExceptionPreHandler().handleException(EmptyCoroutineContext.INSTANCE, new RuntimeException("x"));
            assertNull(seen[0]);
            // ReflectionHelpers overwrites the static final SDK_INT, so the second call runs as it
            // would on API 27.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            new AndroidExceptionPreHandler().handleException(EmptyCoroutineContext.INSTANCE, new RuntimeException("y"));
        } finally {
            // Puts SDK_INT back to 35 and restores the previous handler, so neither change carries
            // over to later tests in the same runner.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
    }
}
