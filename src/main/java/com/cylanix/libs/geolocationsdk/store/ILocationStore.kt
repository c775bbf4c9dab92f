/*
 * Defines the contract for a cached geolocation result, its verification status and the last
 * failure, and exposes that state as an attribute map through getAttributes. Callers save a whole
 * result with storeLocationData and then read its parts through the JWT-prefixed and related
 * properties. Status and failure each have their own store method, and forgetAllLocationData drops
 * the cached data. Most values are nullable, so callers must handle the case where nothing has
 * been stored yet.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.docs.LocationErrorMessage
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedDoc
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedEvent
import com.cylanix.libs.geolocationsdk.velvetec.LocationRetryStatus
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

import java.util.ArrayList
import java.util.Date

interface ILocationStore : IAttributeProvider {
    val geolocationResultDoc: GeolocationResultDoc?
    val locationStatus: LocationStatus
    val locationField: Location?
    val allowableProducts: List<String>?
    val products: List<String>?
    val JWTExpiry: Date?
    val JWTIPAddress: String?
    val JWTResult: Boolean?
    val JWTSession: String?
    val JWTRegion: String?
    val JWTRetriable: LocationRetryStatus?
    val JWTUserMessages: ArrayList<LocationErrorMessage>?
    val JWTGeolocateIn: Int?
    val JWTErrorReasons: String?
    val scheduleBuffer: Long?
    val locationFailure: GeolocationFailedEvent?
    val locationFailureRegion: String?
    val locationFailureSession: String?
    var crossSellFromProduct: String?
    val locationFailureCode: Int?
    val JWT: String?
    val product: String?
    override fun getAttributes(): Map<String, Any?>
    fun isValidForProduct(product: String): Boolean
    fun storeLocationData(locationDoc: GeolocationResultDoc)
    fun forgetAllLocationData()
    fun storeLocationStatus(status: LocationStatus)
    fun storeLocationFailure(failureEvent: GeolocationFailedDoc)
}
