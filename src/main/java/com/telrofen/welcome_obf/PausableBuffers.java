package com.telrofen.welcome_obf;

public final class PausableBuffers {
    private static int stateSeed;
    private static int stateCounter = 1;

    /**
     * Uses the buffer size from io.reactivex.g_2.c() and lets items flow from the start.
     */
    public static io.reactivex.s_2 create(io.reactivex.r_2 other) {
        stateSeed = (stateCounter + 63) % 128;
        io.reactivex.s_2 create = createWithBuffer(other, io.reactivex.g_2.c());
        stateCounter = (stateSeed + 55) % 128;
        return create;
    }


    private static io.reactivex.s_2 createWithBuffer(io.reactivex.r_2 other, int initialSize) {
        Kf.a_2.e(other, "other is null");
        Kf.a_2.f(initialSize, "bufferSize");
        // The source stays null here; b supplies each real upstream through a copy.
        PausableBuffer createWithBuffer = new PausableBuffer(null, other, true, initialSize);
        stateSeed = (stateCounter + 109) % 128;
        return createWithBuffer;
    }
}
