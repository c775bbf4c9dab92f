package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/** Creates the maps and arrays sent to JS (replaceable in tests). */
interface IArgumentsWrapper {
    fun createArray(): WritableArray
    fun createMap(): WritableMap
}
