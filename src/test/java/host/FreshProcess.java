/*
 * Robolectric calls onSetupApplicationState before each test's application exists. Through the
 * thread's context class loader, it reaches the ProcessLifecycleOwner singleton and MAplication's
 * ad fields by reflection and resets them.
 */
package host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out: on a device every start of the app is a new process,
 * so ProcessLifecycleOwner, a static singleton, begins with no started activity and no observer, and
 * the app holds no app-open ad yet. Robolectric keeps static state from test to test; before each
 * test's application is created this gives the owner a new registry, clears its activity counts and
 * empties the app-open ad state (registered in META-INF/services).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> owner = loader.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
            // get() returns the singleton; a new LifecycleRegistry over it drops every observer
            // and restarts its state.
            Object instance = owner.getMethod("get").invoke(null);
            set(owner, instance, "mRegistry", loader.loadClass("androidx.lifecycle.LifecycleRegistry")
                    .getConstructor(loader.loadClass("androidx.lifecycle.LifecycleOwner")).newInstance(instance));
            set(owner, instance, "mStartedCounter", 0);
            set(owner, instance, "mResumedCounter", 0);
            set(owner, instance, "mPauseSent", true);
            set(owner, instance, "mStopSent", true);
            // These are static: set gets a null instance, which Field.set accepts only for static
            // fields.
            Class<?> app = loader.loadClass("garterex.wallpaper.vikkynsnorthdev.MAplication");
            set(app, null, "isAdReady", false);
            set(app, null, "isAdLoading", false);
            set(loader.loadClass(app.getName() + "$AppOpenAdManager"), null, "loadedAd", null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing class or field fails setup at once rather than leaving stale
            // state.
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> owner, Object instance, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on that class, not inherited ones;
        // setAccessible lets private ones be written.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(instance, value);
    }
}
