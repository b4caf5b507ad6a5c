package garterex.wallpaper.vikkynsnorthdev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void onlineStateOneOpensMenuAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.textoprogress)).getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuPrincipal.class.getName(), next.getComponent().getClassName());
    }
}
