package p8;

import g8.g_2;

import o8.k0_2;
import o8.p1_2;

public abstract class d_2 extends p1_2 implements k0_2 {
    /**
     * The marker argument is ignored; construction goes through the private no-arg constructor.
     */
    public d_2(g_2 marker) {
        this();
    }

    private d_2() {
    }
}
