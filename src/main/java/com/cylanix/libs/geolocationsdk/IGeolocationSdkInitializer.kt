package com.cylanix.libs.geolocationsdk

import android.content.Context

/** Starts the SDK once with the app's context. */
interface IGeolocationSdkInitializer {
    fun initialize(context: Context)
}
