/*
 * Both methods make the same unchecked cast and native-map call, so nested and flat maps are
 * converted alike.
 */
package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

internal class NativeMapConverter2 : MapConverter {
    override fun toWritableMap(map: Map<*, *>?): WritableMap =
        Arguments.makeNativeMap(map as Map<String, Any?>?)

    override fun toNestedWritableMap(map: Map<*, *>?): WritableMap =
        Arguments.makeNativeMap(map as Map<String, Any?>?)
}
