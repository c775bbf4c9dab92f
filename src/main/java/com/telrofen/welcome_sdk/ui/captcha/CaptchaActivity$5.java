package com.telrofen.welcome_sdk.ui.captcha;

/**
 * Key source the obfuscated SDK code draws from when it calls its dispatchers: the thread id,
 * read again every 4096 calls. The dispatchers select by their constants, not by these keys.
 */
public final class CaptchaActivity$5 {
    private static int calls;
    private static int cached;

    private CaptchaActivity$5() {
    }

    public static synchronized int dispatchKey() {
        if (calls++ % 4096 == 0) {
            cached = android.os.Process.myTid();
        }
        return cached;
    }
}
