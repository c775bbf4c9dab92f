package com.cylanix.libs.geolocationsdk.retrofit

import androidx.annotation.Keep
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * PlainAPICallback uses [retrofit2.Callback] interface to implement interaction with event bus.
 * If the operation was successful, [processSuccessfulResponse] will dispatch [OnSuccessfulResponse] event
 * and [processFailureResponse] gonna do the same for the failure event.
 *
 * Use in pair with [retrofit2.Call.enqueue]
 */
@Keep
open class PlainAPICallback<T : Any>(
    /** [EventRegistry] */
    protected val bus: EventRegistry,
    /** Custom tag. Can be used to distinguish different API clients */
    protected val tag: Any? = null,
    /** Request object passed along with the result events */
    protected val geoRequestData: RequestGeolocation? = null,
    /** Checks the auth status of unsuccessful responses */
    private val authChecker: GeoUtilsAuthStatusChecker,
    protected val flowIdentifier: FlowIdentifier,
    protected val clazz: Class<T>
) : Callback<T> {
    /**
     * This callback is invoked when Retrofit2 has received an HTTP response.
     *
     * A successful response with a body is passed to [processSuccessfulResponse]; otherwise
     * [processFailureResponse] is called with the HTTP code, the parsed error body and the [GeoUtilsAuthStatus].
     */
    final override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx with a null body, such as a 204 for which Retrofit gives no body, takes the
        // failure path and carries the 2xx code.
        if (response.isSuccessfulWithBody()) {
            // The check above guarantees body() is non-null here, so this never throws.
            processSuccessfulResponse(response.body()!!)
        } else {
            // The error stream can be read only once, so it is read here and only the parsed
            // result is passed on. A missing error body passes null to parse.
            val errorBody = ErrorBody.parse(response.errorBody()?.string())
            // The auth status is taken from the raw HTTP response, not from the parsed body.
            val authStatus = authChecker.checkResponseAuthStatus(response.raw())

            processFailureResponse(call, response.code(), authStatus, errorBody)
        }
    }

    /**
     * This callback is invoked if Retrofit2 hasn't be able to complete Http call, i.e. no HTTP status code is available.
     * Exception will be set into [exception] parameter in [processFailureResponse]
     */
    final override fun onFailure(call: Call<T>, t: Throwable) {
        // No HTTP response exists, so httpCode, authStatus and errorBody stay null and only the
        // exception is reported.
        processFailureResponse(call, exception = t)
    }

    /** Post [OnSuccessfulResponse] event to the bus. */
    internal open fun processSuccessfulResponse(body: T) {
        bus.post(
            OnSuccessfulResponse(
                body,
                tag,
                geoRequestData,
                flowIdentifier,
                clazz)
        )
        bus.post(LogEvent("ProcessSuccessfulResponse", mapOf("class" to clazz.toString())))
    }

    /** Post [OnFailedResponse] event to the bus. */
    internal open fun processFailureResponse(
        call: Call<T>,
        httpCode: Int? = null,
        authStatus: GeoUtilsAuthStatus? = null,
        errorBody: ErrorBody? = null,
        exception: Throwable? = null
    ) {
        // This class always reports retriableFailure = false. The result event is posted before
        // its LogEvent.
        bus.post(
            OnFailedResponse(
                errorBody,
                httpCode,
                exception,
                authStatus,
                tag,
                geoRequestData,
                retriableFailure = false,
                flowIdentifier,
                clazz
            )
        )
        // A null tag is logged as the string "null".
        bus.post(LogEvent("ProcessFailureResponse", mapOf("class" to clazz.toString(), "tag" to tag.toString())))
    }

    override fun toString(): String {
        val clazzName = clazz.simpleName
        return "PlainAPICallback<$clazzName>(bus=$bus, tag=$tag)"
    }

    /**
     * Only bus, tag and clazz count; geoRequestData, flowIdentifier and authChecker never affect
     * equality or hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlainAPICallback<*>

        if (bus != other.bus) return false
        if (tag != other.tag) return false
        if (clazz != other.clazz) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bus.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + clazz.hashCode()
        return result
    }

    /**
     * The reified B supplies clazz, so create<Foo>(bus, flowIdentifier = id) builds a callback for
     * Foo with a new auth checker on the same bus.
     */
    @Keep
    public companion object {
        /** Build plain api callback with ability to *auto-detect* actual response class */
        @JvmStatic
        @Keep
        inline fun <reified B : Any> create(
            bus: EventRegistry,
            tag: Any? = null,
            geoRequestData: RequestGeolocation? = null,
            flowIdentifier: FlowIdentifier
        ) =
            PlainAPICallback(
                bus,
                tag,
                geoRequestData,
                GeoUtilsAuthStatusChecker.create(bus),
                flowIdentifier,
                B::class.java
            )

    }
}

/** This checks for HTTP success code together with non-null [Response.body()] */
internal fun <T> Response<T>.isSuccessfulWithBody() = isSuccessful && body() != null
