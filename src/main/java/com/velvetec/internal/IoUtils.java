package com.velvetec.internal;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers of the SDK's file writers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; a failure to close is not reported (the write already ended). */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
