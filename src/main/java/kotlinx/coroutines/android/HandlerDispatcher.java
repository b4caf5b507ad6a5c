/*
 * Declares an abstract main-thread coroutine dispatcher that also supports delays; the class only
 * handles construction and leaves dispatch and delay behaviour to subclasses.
 */
package kotlinx.coroutines.android;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {
    /**
     * The marker argument is ignored; construction goes through the private no-arg constructor.
     */
    public HandlerDispatcher(DefaultConstructorMarker marker) {
        this();
    }

    private HandlerDispatcher() {
    }
}
