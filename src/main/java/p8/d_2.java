package p8;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class d_2 extends MainCoroutineDispatcher implements Delay {
    /**
     * The marker argument is ignored; construction goes through the private no-arg constructor.
     */
    public d_2(DefaultConstructorMarker marker) {
        this();
    }

    private d_2() {
    }
}
