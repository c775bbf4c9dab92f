package com.telrofen.welcome_sdk.ui.document_capture.view;

/**
 * Value source the obfuscated SDK code reads for its branch counters: the free heap in KiB, read again
 * every 4096 calls.
 */
public final class DocumentCaptureScreenKt$TitleLambda {
    private static int calls;
    private static int cached;

    private DocumentCaptureScreenKt$TitleLambda() {
    }

    public static synchronized int nextFreeMemory() {
        if (calls++ % 4096 == 0) {
            cached = (int) (Runtime.getRuntime().freeMemory() >>> 10);
        }
        return cached;
    }
}
