/*
 * Implements the geolocation SDK's callback interface by turning each SDK notification into a
 * React Native bridge map and emitting it to JavaScript as a "GeolocationEvent" device event.
 * Every public callback builds a payload with argumentsWrapper, wraps it with createAction into a
 * {type, payload} action, and passes that to dispatchToReact. The private helpers convert SDK
 * types such as errors, rejections, troubleshooters, locations, logger configs and enums into the
 * strings, maps and arrays the bridge accepts. The class holds no state beyond its two constructor
 * fields, and each call builds fresh maps.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationInvalidation
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationRejection
import com.cylanix.libs.geolocationsdk.callbackdata.Rule
import com.cylanix.libs.geolocationsdk.callbackdata.Troubleshooter
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.logging.LogLevel
import com.cylanix.libs.geolocationsdk.logging.LoggerConfig
import com.google.gson.GsonBuilder

/**
 * reactContext is used only to look up the JavaScript event emitter, and argumentsWrapper creates
 * every map and array sent across the bridge.
 */
class GeolocationCallback(private val reactContext: ReactContext, private val argumentsWrapper: ArgumentsWrapper) : IGeolocationSdkCallback {
    /**
     * Produces one map per troubleshooter in list order, flattening the rule to a string through
     * getRuleString; an empty list gives an empty array.
     */
    private fun arrayFromTroubleshooters(troubleshooters: List<Troubleshooter>): ReadableArray {
        val ret: WritableArray = argumentsWrapper.createArray()

        troubleshooters.forEach {
            val compactMap: WritableMap = argumentsWrapper.createMap()
            compactMap.putString("title", it.title)
            compactMap.putString("message", it.message)
            compactMap.putString("rule", getRuleString(it.rule))
            compactMap.putBoolean("retry", it.retry)
            compactMap.putString("helpLink", it.helpLink)
            compactMap.putString("optInLink", it.optInLink)
            ret.pushMap(compactMap)
        }

        return ret
    }

    /**
     * A null list yields an empty array rather than a missing key, so usableForProducts always
     * arrives in JavaScript as an array.
     */
    private fun arrayFromUsableForProducts(products: List<String>?): ReadableArray {
        val ret = argumentsWrapper.createArray()
        products?.forEach { ret.pushString(it) }

        return ret
    }

    /**
     * Every event sent to JavaScript has this shape, where type is one of the companion's event
     * constants and payload is the map built by the calling callback.
     */
    private fun createAction(type: String, payload: ReadableMap): ReadableMap {
        val ret = argumentsWrapper.createMap()
        ret.putString("type", type)
        ret.putMap("payload", payload)
        return ret
    }

    /**
     * The when is used as an expression, so it must cover every invalidation value; a new value
     * will not compile until it is given a string here.
     */
    private fun dictFromInvalidationReason(invalidation: GeolocationInvalidation) =
        when (invalidation) {
            GeolocationInvalidation.EXPIRED_BEFORE_REFRESH -> "tokenExpired"
            GeolocationInvalidation.IP_ADDRESS_CHANGED -> "ipAddressChanged"
        }

    /**
     * Maps each log level to a camelCase string, e.g. DETAILED_INFO becomes "detailedInfo", and
     * must stay exhaustive for the same reason as the invalidation mapping.
     */
    private fun dictFromLogLevel(logLevel: LogLevel) =
        when (logLevel) {
            LogLevel.INFO -> "info"
            LogLevel.DETAILED_INFO -> "detailedInfo"
            LogLevel.ERROR -> "error"
        }

    /**
     * All actions share this one emitter event name, so a JavaScript listener for
     * "GeolocationEvent" receives every action and has to branch on its type field.
     */
    private fun dispatchToReact(action: ReadableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("GeolocationEvent", action)
    }

    /**
     * Known rules become their constant name in lower case, so a constant FOO_BAR would give
     * "foo_bar" with the underscore kept, while Unknown rules pass their raw string through
     * unchanged.
     */
    private fun getRuleString(rule: Rule) =
        when (rule) {
            is Rule.Known -> rule.rule.name.lowercase()
            is Rule.Unknown -> rule.rule
        }

    /**
     * "type" identifies the variant. The extra key depends on the variant: "data" for MissingData,
     * "limit" for ThresholdLimit, and "error" for the fetch, refresh, submit, VelveTec and Api
     * failures. The other variants carry only type and code.
     */
    private fun mapFromGeolocationError(error: GeolocationError): ReadableMap {
        val ret = argumentsWrapper.createMap()

        when (error) {
            is GeolocationError.MissingData -> {
                ret.putString("type", MISSING_DATA_ERROR)
                ret.putString("data", error.data)
            }
            is GeolocationError.InProgress -> {
                ret.putString("type", IN_PROGRESS_ERROR)
            }
            is GeolocationError.SettingLicense -> {
                ret.putString("type", SETTING_LICENSE_ERROR)
            }
            is GeolocationError.LocationRequest -> {
                ret.putString("type", LOCATION_REQUEST_ERROR)
            }
            is GeolocationError.LocationPermissions -> {
                ret.putString("type", LOCATION_PERMISSIONS_ERROR)
            }
            is GeolocationError.NoLocationServices -> {
                ret.putString("type", NO_LOCATION_SERVICES_ERROR)
            }
            is GeolocationError.ServerSentExpiredLicense -> {
                ret.putString("type", SERVER_SENT_EXPIRED_LICENSE_ERROR)
            }
            is GeolocationError.LocationSessionIDMismatch -> {
                ret.putString("type", LOCATION_SESSION_ID_MISMATCH_ERROR)
            }
            is GeolocationError.FetchLicense -> {
                ret.putString("type", FETCH_LICENSE_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.FetchLicenseWithoutRetry -> {
                ret.putString("type", FETCH_LICENSE_WITHOUT_RETRY_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.RefreshLicense -> {
                ret.putString("type", REFRESH_LICENSE_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.RefreshLicenseWithoutRetry -> {
                ret.putString("type", REFRESH_LICENSE_WITHOUT_RETRY_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.Submit -> {
                ret.putString("type", SUBMIT_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.SubmitWithoutRetry -> {
                ret.putString("type", SUBMIT_WITHOUT_RETRY_ERROR)
                ret.putString("error", error.error.toString())
            }
            is GeolocationError.VelveTec -> {
                // VelveTec sends the error's message, not its toString, unlike the other "error"
                // fields.
                ret.putString("type", VELVETEC_ERROR)
                ret.putString("error", error.error.message)
            }
            is GeolocationError.Api -> {
                ret.putString("type", API_ERROR)
                // Api nests its payload one level deeper, so the string sent is error.error.error
                // rather than error.error.
                ret.putString("error", error.error.error.toString())
            }
            is GeolocationError.ThresholdLimit -> {
                ret.putString("type", THRESHOLD_LIMIT_ERROR)
                ret.putString("limit", error.limit)
            }
        }

        // Written once after the when, so errorCode is present for every variant whatever branch
        // ran.
        ret.putInt("errorCode", error.code)

        return ret
    }

    /**
     * A rejection becomes {message, troubleshooters}, with the list expanded by
     * arrayFromTroubleshooters.
     */
    private fun mapFromGeolocationRejection(rejection: GeolocationRejection): ReadableMap {
        val ret = argumentsWrapper.createMap()
        ret.putString("message", rejection.message)
        ret.putArray(
            "troubleshooters",
            arrayFromTroubleshooters(rejection.troubleshooters),
        )

        return ret
    }

    /**
     * Each field is written only when non-null, so absent values give a missing key rather than a
     * null entry; a Location with all three fields null gives an empty map.
     */
    private fun mapFromLocation(location: Location): ReadableMap {
        val ret = argumentsWrapper.createMap()
        location.countryCode?.let { ret.putString("countryCode", it) }
        location.regionCode?.let { ret.putString("regionCode", it) }
        location.accuracyMetres?.let { ret.putDouble("accuracyMetres", it) }
        return ret
    }

    /**
     * Keys match the LoggerConfig property names one to one, with the two names as strings and the
     * four flags as booleans.
     */
    private fun mapLoggerConfig(loggerConfig: LoggerConfig): ReadableMap {
        val ret = argumentsWrapper.createMap()
        ret.putString("loggerName", loggerConfig.loggerName)
        ret.putString("serviceName", loggerConfig.serviceName)
        ret.putBoolean("networkInfoEnabled", loggerConfig.networkInfoEnabled)
        ret.putBoolean("logcatLogsEnabled", loggerConfig.logcatLogsEnabled)
        ret.putBoolean("datadogLogsEnabled", loggerConfig.datadogLogsEnabled)
        ret.putBoolean("bundleWithTraceEnabled", loggerConfig.bundleWithTraceEnabled)
        return ret
    }

    /**
     * Tags are copied entry by entry into a string map, and the payload is {loggerConfig, tags}.
     */
    override fun beginLogging(loggerConfig: LoggerConfig, tags: Map<String, String>) {
        val tagsMap = argumentsWrapper.createMap()
        for ((key, value) in tags) {
            tagsMap.putString(key, value)
        }
        val jsonMap = argumentsWrapper.createMap()
        jsonMap.putMap("loggerConfig", mapLoggerConfig(loggerConfig))
        jsonMap.putMap("tags", tagsMap)
        dispatchToReact(createAction(BEGIN_LOGGING, jsonMap))
    }

    /**
     * A null region is written as a null entry, unlike mapFromLocation, which omits absent keys;
     * usableForProducts is always an array.
     */
    override fun geolocationInvalidated(
        generatedInAndUsableForRegion: String?,
        usableForProducts: List<String>?,
        invalidatedForReason: GeolocationInvalidation,
    ) {
        val map = argumentsWrapper.createMap()
        map.putString("generatedInAndUsableForRegion", generatedInAndUsableForRegion)
        map.putArray("usableForProducts", arrayFromUsableForProducts(usableForProducts))
        map.putString(
            "invalidatedForReason",
            dictFromInvalidationReason(invalidatedForReason),
        )
        dispatchToReact(createAction(GEOLOCATION_INVALIDATED, map))
    }

    /**
     * This overload sends no location key, and the four-argument overload sends the same type, so
     * the two can only be told apart by whether location is present.
     */
    override fun geolocationPassed(region: String, product: String, jwt: String) {
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        map.putString("jwt", jwt)
        dispatchToReact(createAction(GEOLOCATION_PASSED, map))
    }

    /**
     * Carries neither jwt nor location; the five-argument overload adds both under the same
     * GEOLOCATION_REJECTED type.
     */
    override fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        map.putMap("rejection", mapFromGeolocationRejection(rejection))
        dispatchToReact(createAction(GEOLOCATION_REJECTED, map))
    }

    /**
     * Region and product may be null and are then sent as null entries, while the nested error map
     * always holds type and errorCode.
     */
    override fun locationFailure(region: String?, product: String?, error: GeolocationError) {
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        map.putMap("error", mapFromGeolocationError(error))
        dispatchToReact(createAction(LOCATION_FAILURE, map))
    }

    /**
     * Sends only region and product, either of which may be null, with no error or result
     * attached.
     */
    override fun locationInProgress(region: String?, product: String?) {
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        dispatchToReact(createAction(LOCATION_IN_PROGRESS, map))
    }

    override fun logEvent(eventName: String, logLevel: LogLevel, attributes: Map<String, Any?>) {
        val map = argumentsWrapper.createMap()
        map.putString("eventName", eventName)
        map.putString("logLevel", dictFromLogLevel(logLevel))
        // Attributes are not converted to a bridge map but serialised to a pretty-printed JSON
        // string by a Gson instance built on each call, so nested or non-string values reach
        // JavaScript as text that must be parsed.
        map.putString("attributes", GsonBuilder().setPrettyPrinting().create().toJson(attributes))
        dispatchToReact(createAction(DD_LOG_EVENT, map))
    }

    /**
     * Same GEOLOCATION_PASSED type as the three-argument overload; location is nested only when it
     * is non-null.
     */
    override fun geolocationPassed(region: String, product: String, jwt: String, location: Location?) {
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        map.putString("jwt", jwt)
        location?.let { map.putMap("location", mapFromLocation(it)) }
        dispatchToReact(createAction(GEOLOCATION_PASSED, map))
    }

    override fun geolocationRejected(
        region: String,
        product: String,
        rejection: GeolocationRejection,
        jwt: String,
        location: Location?,
    ) {
        // Unlike the three-argument overload, this one also sends the jwt, and it nests location
        // only when that is non-null.
        val map = argumentsWrapper.createMap()
        map.putString("region", region)
        map.putString("product", product)
        map.putMap("rejection", mapFromGeolocationRejection(rejection))
        map.putString("jwt", jwt)
        location?.let { map.putMap("location", mapFromLocation(it)) }
        dispatchToReact(createAction(GEOLOCATION_REJECTED, map))
    }

    /**
     * Unlike the LogLevel overload, properties stay a real string map here rather than JSON text,
     * and the type is LOG_EVENT, not DD_LOG_EVENT.
     */
    override fun logEvent(name: String, properties: Map<String, String>) {
        val propertiesMap = argumentsWrapper.createMap()
        for ((key, value) in properties) {
            propertiesMap.putString(key, value)
        }
        val eventMap = argumentsWrapper.createMap()
        eventMap.putString("name", name)
        eventMap.putMap("properties", propertiesMap)
        dispatchToReact(createAction(LOG_EVENT, eventMap))
    }

    /**
     * Action type and error type strings sent to JavaScript; changing any value changes what
     * listeners must match on.
     */
    companion object {
        private const val API_ERROR = "geolocation-sdk/api-error"
        private const val BEGIN_LOGGING = "geolocation-sdk/begin-logging"
        private const val DD_LOG_EVENT = "geolocation-sdk/dd-log-event"
        private const val FETCH_LICENSE_ERROR = "geolocation-sdk/fetch-license-error"
        private const val FETCH_LICENSE_WITHOUT_RETRY_ERROR =
            "geolocation-sdk/fetch-license-without-retry-error"
        private const val VELVETEC_ERROR = "geolocation-sdk/velvetec-error"
        private const val GEOLOCATION_EVENT = "GeolocationEvent"
        private const val GEOLOCATION_INVALIDATED = "geolocation-sdk/geolocation-invalidated"
        private const val GEOLOCATION_PASSED = "geolocation-sdk/geolocation-passed"
        private const val GEOLOCATION_REJECTED = "geolocation-sdk/geolocation-rejected"
        private const val IN_PROGRESS_ERROR = "geolocation-sdk/in-progress-error"
        private const val LOCATION_FAILURE = "geolocation-sdk/location-failure"
        private const val LOCATION_IN_PROGRESS = "geolocation-sdk/location-in-progress"
        private const val LOCATION_PERMISSIONS_ERROR = "geolocation-sdk/location-permissions-error"
        private const val LOCATION_REQUEST_ERROR = "geolocation-sdk/location-request-error"
        private const val LOCATION_SESSION_ID_MISMATCH_ERROR =
            "geolocation-sdk/location-session-id-mismatch-error"
        private const val LOG_EVENT = "geolocation-sdk/log-event"
        private const val MISSING_DATA_ERROR = "geolocation-sdk/missing-data-error"
        private const val NO_LOCATION_SERVICES_ERROR = "geolocation-sdk/no-location-services-error"
        private const val REFRESH_LICENSE_ERROR = "geolocation-sdk/refresh-license-error"
        private const val REFRESH_LICENSE_WITHOUT_RETRY_ERROR =
            "geolocation-sdk/refresh-license-without-retry-error"
        private const val SERVER_SENT_EXPIRED_LICENSE_ERROR =
            "geolocation-sdk/server-sent-expired-license-error"
        private const val SETTING_LICENSE_ERROR = "geolocation-sdk/setting-license-error"
        private const val SUBMIT_ERROR = "w-geolocation/submit-error"
        private const val SUBMIT_WITHOUT_RETRY_ERROR =
            "geolocation-sdk/submit-without-retry-error"
        private const val THRESHOLD_LIMIT_ERROR = "geolocation-sdk/threshold-limit-error"
    }
}
