package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

internal class NativeMapConverter2 : MapConverter {
    /**
     * Both methods call the same conversion, so nested and top-level maps are handled alike.
     */
    override fun toWritableMap(map: Map<String, Any?>?): WritableMap =
        Arguments.makeNativeMap(map)

    override fun toNestedWritableMap(map: Map<String, Any?>): WritableMap =
        Arguments.makeNativeMap(map)
}
