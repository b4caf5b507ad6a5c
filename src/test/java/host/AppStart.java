/*
 * Launches the app from the launcher activity the package manager reports, advancing the main
 * looper one simulated second at a time until that activity starts another. It then builds that
 * next activity, lets it settle and opens its drawer. Each stage is drawn to a PNG under
 * target/screens and its visible texts printed; nothing is asserted. NATIVE graphics mode is what
 * lets draw() render real pixels.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Starts the app as Android would under Robolectric, its host here (README: "Start the app"):
 * the content stand-in is served, the manifest's providers are created, MAplication has been
 * created by Robolectric, the manifest's launcher activity (Splash) runs its timers until it opens
 * MenuPrincipal, and each screen is written as a PNG under target/screens with its texts printed.
 * Not a test: run it with mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory; start creates it when missing.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Host.start();
        screens.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the activity the manifest marks as launcher
        // is started with that intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Intent next = null;
        // Each round saves a frame, then fires the timers due within one simulated second. Splash
        // must start an activity within 30 rounds for next to be set.
        for (int second = 0; next == null && second < 30; second++) {
            show(splash, "splash-" + second);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // 100 rounds of 50 ms simulated time plus 20 ms of real sleep: 5 s of timers and about 2 s
        // for background loads to post results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        show(menu, "menuprincipal");
        ((DrawerLayout) menu.findViewById(R.id.drawerLayout)).openDrawer(8388611, false);
        shadowOf(Looper.getMainLooper()).idle();
        show(menu, "menuprincipal-drawer");
    }

    /** Writes the activity's window as a PNG and prints the texts it shows. */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + file + ":" + texts);
    }

    /**
     * Depth-first. A view that is not VISIBLE is skipped with its whole subtree, and empty texts
     * are left out.
     */
    private void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
