package garterex.wallpaper.vikkynsnorthdev;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MAplication_LifecycleAdapter implements GeneratedAdapter {
    final MAplication app;

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only ON_START is handled, so the ON_ANY pass does nothing.
        if (onAny)
            return;
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, it blocks a second onMoveToForeground call for the same
            // event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1))
                app.onMoveToForeground();
        }
    }

    MAplication_LifecycleAdapter(MAplication app) {
        this.app = app;
    }
}
