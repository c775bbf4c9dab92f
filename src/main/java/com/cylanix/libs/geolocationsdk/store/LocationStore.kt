/*
 * Keeps one geolocation result in memory and persists it as JSON in the key-value store, so a new
 * instance over the same store can still read it. Every property derived from the result reads
 * through locationData, which goes back to the store only while the in-memory copy is null. The
 * status and the last failure live only in memory. forgetAllLocationData clears the result and the
 * failure and posts a LogEvent, but it keeps a status that was set. getAttributes gathers the
 * cached document, a shortened JWT, the IP and a computed refresh time.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.docs.LocationErrorMessage
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedDoc
import com.cylanix.libs.geolocationsdk.events.GeolocationFailedEvent
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.velvetec.LocationRetryStatus
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Internally maintains a cache of location data and failure events
 */
class LocationStore(private val valueStore: IKeyValueStoreManager, private val bus: EventRegistry) :
    ILocationStore {
    /**
     * In-memory copy of the persisted result. Null means it has not been loaded yet or was
     * cleared, so the next read goes back to the store.
     */
    private var mLocationData: GeolocationResultDoc? = null
    /**
     * Set only by storeLocationStatus and never persisted or cleared here. While it is null,
     * locationStatus works out its value from the cached result.
     */
    private var mLocationStatus: LocationStatus? = null
    /**
     * Last failure, held in memory only. forgetAllLocationData clears it, but storing a new result
     * does not.
     */
    private var mLocationFailure: GeolocationFailedDoc? = null

    /**
     * Drops the in-memory copy and overwrites the persisted entry with an empty string. commit
     * writes synchronously before returning.
     */
    private fun clearLocationData() {
        mLocationData = null
        valueStore.keyValueStore.edit().putString(LOCATION_DATA, "").commit()
    }

    /**
     * Parses the stored JSON on first use and keeps the object. If parsing gives null, the field
     * stays null and every later call parses the store again.
     */
    private fun locationData(): GeolocationResultDoc? {
        if (null == mLocationData) {
            mLocationData =
                GeolocationResultDoc.parse(valueStore.keyValueStore.getString(LOCATION_DATA, ""))
        }
        return mLocationData
    }

    /**
     * Keeps memory and storage in step. A null document is persisted as an empty string, which is
     * the same value clearLocationData writes.
     */
    private fun saveLocationData(data: GeolocationResultDoc?) {
        mLocationData = data
        valueStore.keyValueStore.edit().putString(LOCATION_DATA, data?.toJSONString() ?: "")
            .commit()
    }

    override val allowableProducts: List<String>?
        get() {
            return locationData()?.allowableProducts
        }

    /**
     * Returns false when no result is cached; otherwise the document itself decides.
     */
    override fun isValidForProduct(product: String): Boolean {
        val d = locationData()
        return null != d && d.isValidForProduct(product)
    }

    override val geolocationResultDoc: GeolocationResultDoc?
        get() = locationData()

    override fun storeLocationData(locationDoc: GeolocationResultDoc) {
        saveLocationData(locationDoc)
    }

    override fun forgetAllLocationData() {
        clearLocationData()
        mLocationFailure = null
        bus.post(LogEvent("ForgetAllLocationData", mapOf("message" to "Location Data removed from store")))
    }

    /**
     * A status set by storeLocationStatus wins. Otherwise it is derived on each read from the cached
     * result: result true gives VERIFIED, false or null gives NOT_VERIFIED. With nothing cached,
     * LOGGED_OUT is returned without being kept, so a later stored result is still picked up.
     */
    override val locationStatus: LocationStatus
        get() {
            if (null == mLocationStatus) {
                val d = locationData()
                if (null != d) {
                    return if (d.result == true) LocationStatus.VERIFIED else LocationStatus.NOT_VERIFIED
                }
            }
            return mLocationStatus ?: LocationStatus.LOGGED_OUT
        }

    override fun storeLocationStatus(status: LocationStatus) {
        mLocationStatus = status
    }

    override val locationField: Location?
        get() {
            return locationData()?.location
        }

    override val products: List<String>?
        get() {
            return locationData()?.products
        }
    override val product: String?
        get() {
            return locationData()?.product
        }

    override val JWT: String?
        get() {
            return locationData()?.jwt
        }

    override val JWTExpiry: Date?
        get() {
            return locationData()?.calculatedExpiry
        }

    override val JWTIPAddress: String?
        get() {
            return locationData()?.ipAddress
        }

    /**
     * If the JWT contains an error, this may return whether the
     * user is still able to retry or whether it will never be retriable
     */
    override val JWTRetriable: LocationRetryStatus?
        get() {
            // The checks run in this order. A result of true gives NA. A result of false with more
            // than one user message gives MULTIPLE. Any other cached result, false or null, maps
            // hasOnlyRetriableErrors true to TRUE, false to FALSE and null to null. With no cached
            // result the answer is null. Example: result false with one message, where
            // hasOnlyRetriableErrors returns true, gives TRUE. A null result with three messages
            // skips MULTIPLE and falls through to that same check.
            val d = locationData()
            if (d != null && d.result == true) {
                return LocationRetryStatus.NA
            }
            val da = locationData()
            // Has multiple user messages
            val result = da?.result
            if (result != null && !result && (da.userMessages?.size ?: 0) > 1) {
                return LocationRetryStatus.MULTIPLE
            } else {
                // if location failure, might be retriable
                if (d != null && d.result != true) {
                    val onlyRetriable = d.hasOnlyRetriableErrors()
                    if (onlyRetriable == true) {
                        return LocationRetryStatus.TRUE
                    } else if (onlyRetriable == false) {
                        return LocationRetryStatus.FALSE
                    }
                }

            }
            return null
        }

    override val JWTResult: Boolean?
        get() {
            return locationData()?.result
        }

    override val JWTSession: String?
        get() {
            return locationData()?.sessionId
        }

    override val JWTRegion: String?
        get() {
            return locationData()?.region
        }

    override val JWTUserMessages: ArrayList<LocationErrorMessage>?
        get() {
            return locationData()?.userMessages
        }

    override val JWTGeolocateIn: Int?
        get() {
            return locationData()?.geolocateIn
        }

    override val JWTErrorReasons: String?
        get() {
            return locationData()?.errorReasons
        }

    /**
     * The failure getters read only the in-memory failure. They stay null in a new instance, or
     * after forgetAllLocationData, until storeLocationFailure runs.
     */
    override val locationFailure: GeolocationFailedEvent?
        get() = mLocationFailure?.event

    override val locationFailureRegion: String?
        get() = mLocationFailure?.region

    override val locationFailureSession: String?
        get() = mLocationFailure?.sessionId

    override fun storeLocationFailure(failureEvent: GeolocationFailedDoc) {
        mLocationFailure = failureEvent
    }

    override val scheduleBuffer: Long?
        get() {
            return locationData()?.scheduleBuffer
        }
    override var crossSellFromProduct: String?
        get() {
            return locationData()?.crossSellFromProduct
        }
        set(value) {
            val d = locationData()
            if (null != d) {
                d.crossSellFromProduct = value
                this.storeLocationData(d)
            }
        }
    override val locationFailureCode: Int?
        get() = mLocationFailure?.event?.errorCode

    override fun getAttributes(): Map<String, Any?> {
        val resultDoc = this.geolocationResultDoc
        // cachedJWTRefreshDate is expires minus scheduleBuffer, with the buffer taken as
        // milliseconds, formatted in UTC. Example: an expiry of 12:00:00.000 UTC with a buffer of
        // 300000 gives ...T11:55:00.000Z. It is null when either the buffer or the expiry is
        // missing.
        return mapOf(
            "cachedJWT" to resultDoc?.jsonLocationDoc,
            "encodedJWT" to JWT?.ellipsizeMiddle(),
            "cachedIP" to this.JWTIPAddress,
            "cachedJWTRefreshDate" to resultDoc?.scheduleBuffer?.let { buffer ->
                resultDoc.expires?.time?.minus(buffer)?.let { expiryTime ->
                    val formatter = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        Locale.US
                    )
                    // The pattern prints Z as a literal character, so the zone must be UTC for
                    // that suffix to be true.
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    formatter.format(Date(expiryTime))
                }
            })
    }

    companion object {
        /**
         * Preference key that holds the persisted result JSON. If it is renamed, data written
         * under the old key is no longer read.
         */
        private const val LOCATION_DATA = "LatestLocationData"
    }
}
