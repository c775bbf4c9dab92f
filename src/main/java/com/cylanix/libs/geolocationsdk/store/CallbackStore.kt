package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IWrappedGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.logging.ILogHandler

class CallbackStore(override val logHandler: ILogHandler) : ICallbackStore {
    /**
     * Null until the consumer sets a callback; every later set replaces the earlier one.
     */
    override var callback: IWrappedGeolocationSdkCallback? = null
        private set

    override fun setCallback(callback: IGeolocationSdkCallback) {
        this.callback = WrappedCallback(callback, this)
    }
}
