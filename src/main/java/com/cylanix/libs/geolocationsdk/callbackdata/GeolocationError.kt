/*
 * Models each failure as a subclass with a fixed numeric code: data classes carry the underlying
 * error or detail, and objects carry nothing. Any subclass can be rendered as log attributes or as
 * its simple class name.
 */
package com.cylanix.libs.geolocationsdk.callbackdata

import com.cylanix.libs.geolocationsdk.events.GeolocationAPIError
import com.cylanix.libs.geolocationsdk.events.VelveTecFailure
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

/**
 * Why a geolocation could not be completed, as the consumer's callback receives it. Each kind has
 * its own code.
 */
sealed class GeolocationError(val code: Int) : IAttributeProvider {
    /**
     * The codes run from 100 to 116 with no gaps, one per subclass, so a new kind needs an unused
     * code to stay distinguishable.
     */
    data class MissingData(val data: String) : GeolocationError(100)
    object InProgress : GeolocationError(101)
    object SettingLicense : GeolocationError(102)
    object LocationRequest : GeolocationError(103)
    object LocationPermissions : GeolocationError(104)
    object NoLocationServices : GeolocationError(105)
    object ServerSentExpiredLicense : GeolocationError(106)
    object LocationSessionIDMismatch : GeolocationError(107)
    data class FetchLicense(val error: GeolocationAPIError) : GeolocationError(108)
    data class FetchLicenseWithoutRetry(val error: GeolocationAPIError) : GeolocationError(109)
    data class RefreshLicense(val error: GeolocationAPIError) : GeolocationError(110)
    data class RefreshLicenseWithoutRetry(val error: GeolocationAPIError) : GeolocationError(111)
    data class Submit(val error: GeolocationAPIError) : GeolocationError(112)
    data class SubmitWithoutRetry(val error: GeolocationAPIError) : GeolocationError(113)
    data class VelveTec(val error: VelveTecFailure) : GeolocationError(114)
    data class Api(val error: GeolocationAPIError) : GeolocationError(115)
    data class ThresholdLimit(val limit: String) : GeolocationError(116)

    /**
     * The type comes from the runtime class, so MissingData logs type MissingData with code 100.
     * The wrapped error or data is left out, and an anonymous subclass gets an empty type.
     */
    override fun getAttributes(): Map<String, Any?> = mapOf(
        "geolocationError" to mapOf("code" to code, "type" to (this::class.simpleName ?: "")),
    )

    /**
     * Only the class name is printed, so the data subclasses lose their field-listing toString;
     * for example, FetchLicense(e) prints as FetchLicense.
     */
    override fun toString(): String = this::class.simpleName ?: "GeolocationError"
}
