package com.telrofen.welcome_sdk.ui.id_capture;

/**
 * Key source the obfuscated SDK code draws from when it calls its dispatchers: the thread id,
 * read again every 4096 calls. The dispatchers select by their constants, not by these keys.
 */
public final class IdCaptureActivity$7 {
    private static int calls;
    private static int cached;

    private IdCaptureActivity$7() {
    }

    public static synchronized int dispatchKey() {
        if (calls++ % 4096 == 0) {
            cached = android.os.Process.myTid();
        }
        return cached;
    }

    public static synchronized int nextDispatchKey() {
        if (calls++ % 4096 == 0) {
            cached = android.os.Process.myTid();
        }
        return cached;
    }
}
