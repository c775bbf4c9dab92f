package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IWrappedGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.logging.ILogHandler

/**
 * Holds the consumer's callback, wrapped so that failures can carry their flow.
 */
interface ICallbackStore {
    val callback: IWrappedGeolocationSdkCallback?
    val logHandler: ILogHandler
    fun setCallback(callback: IGeolocationSdkCallback)
}
