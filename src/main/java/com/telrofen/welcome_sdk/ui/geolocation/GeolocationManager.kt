package com.telrofen.welcome_sdk.ui.geolocation

import android.content.Context
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The device location of the geolocation module: [locationFetcherImpl] is the device's location
 * source (null on a device without Google or Huawei location services), the repository the session
 * the location belongs to. DependencyModule builds one per SDK start; its callers are the geolocation
 * screens (not in the tree).
 */
class GeolocationManager(
    private val context: Context,
    private val locationFetcherImpl: LocationFetcher?,
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val coroutineScope: CoroutineScope,
)
