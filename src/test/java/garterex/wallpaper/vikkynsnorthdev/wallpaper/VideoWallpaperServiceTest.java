/*
 * Robolectric tests of VideoWallpaperServiceURL's engine, with MediaPlayer under
 * ShadowMediaPlayer. setUp stores the URL and the prefs status Sim, which the service needs to
 * return a video engine. It also registers a listener that keeps each new player's shadow in
 * player[0]. engine() builds and creates the service and then asks it for an engine, so onCreate
 * with a surface must follow before playback can be checked.
 */
package garterex.wallpaper.vikkynsnorthdev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;
import state.WallpaperState;

/** The live wallpaper service and its engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    private static final String URL = "http://127.0.0.1:18089/anim01.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One element so the listener lambda can assign it; holds the latest player's shadow.
     */
    private final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];

    @Before
    public void setUp() {
        VideoWallpaperServiceURL.statusMessage = "";
        WallpaperState.wallpaperStatus = "";
        WallpaperState.savedVideoUrl = URL;
        PrefsManager.getInstance(app).setStatus("Sim");
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
    }

    private WallpaperService.Engine engine() {
        return Robolectric.buildService(VideoWallpaperServiceURL.class).create().get().onCreateEngine();
    }

    @Test
    public void engineStartsVideoOnSurfacePausesWhenHiddenAndReportsDismissal() {
        // Registers the URL with a 1000 ms duration and no preparation delay; ShadowMediaPlayer
        // rejects a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(URL)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WallpaperService.Engine engine = engine();
        assertNotNull(engine);
        engine.onCreate(new SurfaceView(app).getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        // Running pending main-looper work is expected to leave the player STARTED.
        assertEquals(State.STARTED, player[0].getState());
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player[0].getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, player[0].getState());
        // Destroy must release the player to END and set the dismissal message.
        engine.onDestroy();
        assertEquals(State.END, player[0].getState());
        assertEquals("Papel de Parede Animado foi descartadado.", VideoWallpaperServiceURL.statusMessage);
    }

    @Test
    public void engineForTheCurrentLiveWallpaperReportsSuccess() {
        // setWallpaperComponent is not public API, so it is called by reflection after the
        // permission is granted. The service then is the current live wallpaper, and building an
        // engine must report SIM and toast wp_final_anim.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(app), "setWallpaperComponent",
                ClassParameter.from(ComponentName.class, new ComponentName(app, VideoWallpaperServiceURL.class)));
        assertNotNull(engine());
        assertEquals("SIM", WallpaperState.wallpaperStatus);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.wp_final_anim), text.getText().toString());
    }

    @Test
    public void blankEngineUnlessStatusIsSim() {
        PrefsManager.getInstance(app).setStatus("Não");
        // Any status other than Sim gives the plain base Engine, not a subclass.
        assertEquals(WallpaperService.Engine.class, engine().getClass());
    }

    @Test
    public void videoThatCannotBeSetUpShowsErrorToast() {
        // No media info is registered for this URL, so player setup fails and the engine toasts
        // its error message.
        WallpaperState.savedVideoUrl = "http://127.0.0.1:18089/falta.mp4";
        engine().onCreate(new SurfaceView(app).getHolder());
        assertEquals("Algo deu errado.\nTente novamente!!!", VideoWallpaperServiceURL.statusMessage);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(VideoWallpaperServiceURL.statusMessage, text.getText().toString());
    }
}
