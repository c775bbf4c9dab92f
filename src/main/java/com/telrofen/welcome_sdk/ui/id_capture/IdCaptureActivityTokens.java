package com.telrofen.welcome_sdk.ui.id_capture;

/**
 * Key source the obfuscated SDK code draws from when it calls its dispatchers: the thread id,
 * read again every 4096 calls. The dispatchers select by their constants, not by these keys.
 */
public final class IdCaptureActivityTokens {
    private static int calls;
    private static int cached;

    private IdCaptureActivityTokens() {
    }

    public static synchronized int threadToken() {
        if (calls++ % 4096 == 0) {
            cached = android.os.Process.myTid();
        }
        return cached;
    }
}
