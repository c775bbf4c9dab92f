package com.cylanix.lib.corewebview.react;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface ViewEventEmitter {
    void removeListeners(int count);

    void emitEvent(String eventName, Map data);

    void emitEventToView(int viewTag, String eventName, Map data);

    void addListener();

    abstract class ViewEventEmitterDefaults {
        // Applies the Kotlin default arguments selected by the mask bits.
        public static void emitEventToView(ViewEventEmitter viewEventEmitter, int viewTag, String eventName, Map data, int mask, Object marker) {
            // A non-null final argument marks a super call, which cannot apply defaults and is
            // rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: emitEventToView");
            }
            // Mask bit 4 is the third parameter, data; when set, data is replaced by MapsKt.emptyMap().
            if ((mask & 4) != 0) {
                data = MapsKt.emptyMap();
            }
            viewEventEmitter.emitEventToView(viewTag, eventName, data);
        }
    }
}
