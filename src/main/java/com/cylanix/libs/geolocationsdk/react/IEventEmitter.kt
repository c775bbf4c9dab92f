package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.WritableMap

/** Sends a named event to JS. */
interface IEventEmitter {
    fun emitEvent(eventName: String, params: WritableMap)
}
