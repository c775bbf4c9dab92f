/*
 * Static entry point that builds a PausableBuffer transformer from a valve source, with the gate
 * open at the start and the default buffer size. The returned transformer gets its upstream only
 * when applied.
 */
package com.telrofen.welcome_obf;

public final class PausableBuffers {
    private static int stateSeed;
    private static int stateCounter = 1;

    /**
     * Uses the buffer size from io.reactivex.Flowable.bufferSize() and lets items flow from the start.
     */
    public static io.reactivex.ObservableTransformer create(io.reactivex.ObservableSource other) {
        stateSeed = (stateCounter + 63) % 128;
        io.reactivex.ObservableTransformer create = createWithBuffer(other, io.reactivex.Flowable.bufferSize());
        stateCounter = (stateSeed + 55) % 128;
        return create;
    }


    /**
     * Rejects a null valve and a non-positive size before building; the null source is filled in
     * later by PausableBuffer.apply.
     */
    private static io.reactivex.ObservableTransformer createWithBuffer(io.reactivex.ObservableSource other, int initialSize) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(other, "other is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(initialSize, "bufferSize");
        PausableBuffer createWithBuffer = new PausableBuffer(null, other, true, initialSize);
        stateSeed = (stateCounter + 109) % 128;
        return createWithBuffer;
    }
}
