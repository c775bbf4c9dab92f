/*
 * Creates empty writable arrays and maps for the React Native bridge by delegating to the
 * Arguments factory, behind IArgumentsWrapper.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

class ArgumentsWrapper : IArgumentsWrapper {
    override fun createArray(): WritableArray = Arguments.createArray()

    override fun createMap(): WritableMap = Arguments.createMap()
}
