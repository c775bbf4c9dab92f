/*
 * Converts a Kotlin list into a React Native WritableArray for returning through a promise.
 */
package com.cylanix.coremodules.deeplinks.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray

class ArgumentsWrapperImpl : ListToArrayConverter {
    override fun convert(list: List<Any?>): WritableArray {
        return Arguments.makeNativeArray(list)
    }
}
