package p8;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import o8.z_2;

import x7.g_2;

/**
 * Reports a coroutine exception to the thread's uncaught-exception pre-handler, and only on API 26
 * and 27.
 */
public final class b_2 extends x7.a_2 implements z_2 {

    public b_2() {
        super(z_2.b);
    }

    // Looks up Thread.getUncaughtExceptionPreHandler once via reflection and caches the result
    private final Method I0() {
        Object cache = this._preHandler;
        if (cache != this) {
            return (Method) cache;
        } else {
            Method result;
            try {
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

            this._preHandler = result;
            return result;
        }
    }

    @Override
    public void h0(g_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        boolean inRange;
        // Only SDK_INT 26 and 27 pass; on every other level this method does nothing.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            inRange = true;
        } else {
            inRange = false;
        }

        if (inRange) {
            Method preHandler = this.I0();
            Object preHandlerObject = null;
            if (preHandler != null) {
                preHandlerObject = preHandler.invoke((Object) null);
            }

            Thread.UncaughtExceptionHandler handler = null;
            // instanceof also rejects null, so a missing pre-handler skips the call.
            if (preHandlerObject instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandlerObject;
            }

            Thread.UncaughtExceptionHandler exceptionHandler = handler;
            if (exceptionHandler != null) {
                exceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }

    }

    /**
     * Holding `this` means no lookup has run yet; afterwards it holds the Method or null, so a
     * failed lookup is never retried.
     */
    volatile private Object _preHandler = this;
}
