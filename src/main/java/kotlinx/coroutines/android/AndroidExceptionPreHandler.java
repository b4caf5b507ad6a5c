/*
 * A coroutine exception handler that passes each exception to a pre-handler obtained by reflection
 * on Thread, only on API 26 and 27. preHandler resolves the getUncaughtExceptionPreHandler method
 * once and caches it in _preHandler. handleException invokes that method with no receiver and
 * calls the handler it returns, if there is one.
 */
package kotlinx.coroutines.android;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.CoroutineContext;

/**
 * Reports a coroutine exception to the thread's uncaught-exception pre-handler, and only on API 26
 * and 27.
 */
public final class AndroidExceptionPreHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public AndroidExceptionPreHandler() {
        // Registering under CoroutineExceptionHandler.Key makes this element the context's
        // exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    // Looks up Thread.getUncaughtExceptionPreHandler once via reflection and caches the result
    private final Method preHandler() {
        Object cache = this._preHandler;
        if (cache != this) {
            return (Method) cache;
        } else {
            Method result;
            try {
                // getDeclaredMethod throws NoSuchMethodException when Thread has no such method.
                // The catch below turns that, and any other failure, into a cached null.
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                boolean isPublicStatic;
                // It must be public and static because it is invoked with a null receiver.
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                    isPublicStatic = true;
                } else {
                    isPublicStatic = false;
                }

                if (isPublicStatic) {
                    result = method;
                } else {
                    result = null;
                }
            } catch (Throwable e) {
                result = null;
            }

            // Two threads racing here may both run the lookup, but they store the same result, so
            // the volatile write needs no lock.
            this._preHandler = result;
            return result;
        }
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        boolean inRange;
        // Only SDK_INT 26 and 27 pass; on every other level this method does nothing.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            inRange = true;
        } else {
            inRange = false;
        }

        if (inRange) {
            Method preHandler = this.preHandler();
            Object preHandlerObject = null;
            if (preHandler != null) {
                try {
                    // An IllegalAccessException or InvocationTargetException from this call is
                    // rethrown wrapped in IllegalStateException, so it escapes handleException
                    // instead of being swallowed.
                    preHandlerObject = preHandler.invoke((Object) null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            Thread.UncaughtExceptionHandler handler = null;
            // instanceof also rejects null, so a missing pre-handler skips the call.
            if (preHandlerObject instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandlerObject;
            }

            if (handler != null) {
                // The exception is handed over without being rethrown, so handleException returns
                // normally once the pre-handler is done.
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }

    }

    /**
     * Holding `this` means no lookup has run yet; afterwards it holds the Method or null, so a
     * failed lookup is never retried.
     */
    volatile private Object _preHandler = this;
}
