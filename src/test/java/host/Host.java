/*
 * start must run before a test builds any activity. It empties FileProvider's static root cache,
 * creates through Robolectric each provider the manifest declares, with its ProviderInfo, and
 * starts ContentServer last.
 */
package host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.ContentServer;

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers before
 * the app's activities run (Picasso and ProcessLifecycleOwner start there), and the app's content server
 * is the stand-in in stubs/.
 */
public final class Host {

    private Host() {
    }

    /** Creates every provider the manifest declares and starts the content stand-in. */
    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, right for one process whose files folder
        // never moves; Robolectric gives each test a new folder, so the cache is emptied first.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // GET_META_DATA includes each provider's meta-data, which FileProvider reads for its path
        // roots.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            // create(info) hands the provider its manifest entry, authority and meta-data
            // included, as Android does when attaching it.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
        ContentServer.start();
    }
}
