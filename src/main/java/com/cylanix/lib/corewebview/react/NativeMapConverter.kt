/*
 * Converts a Kotlin map into a React Native WritableMap.
 */
package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

fun Map<*, *>.toWritableMap(): WritableMap {
    // The unchecked cast assumes every key is a String.
    return Arguments.makeNativeMap(this as Map<String, Any?>)
}
