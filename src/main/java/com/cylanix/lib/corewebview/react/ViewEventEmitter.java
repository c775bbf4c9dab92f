package com.cylanix.lib.corewebview.react;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface ViewEventEmitter {
    void dispatchCommand(int i);

    void emitEvent(String str, Map map);

    void emitEventToView(int i, String str, Map map);

    void reset();

    abstract class ViewEventEmitterDefaults {
        // Applies the Kotlin default arguments selected by the mask bits.
        public static void emitEventToView(ViewEventEmitter viewEventEmitter, int i, String str, Map map, int i2, Object obj) {
            // A non-null final argument marks a super call, which cannot apply defaults and is
            // rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: emitEventToView");
            }
            // Mask bit 4 is the third parameter, map; when set, map is replaced by d0_2.i().
            if ((i2 & 4) != 0) {
                map = MapsKt.emptyMap();
            }
            viewEventEmitter.emitEventToView(i, str, map);
        }
    }
}
