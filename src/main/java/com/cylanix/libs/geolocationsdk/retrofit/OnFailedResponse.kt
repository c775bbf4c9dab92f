/*
 * Carries the details of a failed API call as an event, keyed by the response class through
 * ClassKey: either an HTTP failure (status code, parsed error body, auth status) or a thrown
 * exception, along with the request tag, request data and flow identifier. Callers inspect it
 * through the helper predicates. equals and hashCode cover every field plus the ClassKey state, so
 * two events are equal only when all of them match.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.android.awsdkutils.eventbus.ClassKey
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus
import java.net.ConnectException
import java.net.SocketTimeoutException
import org.apache.http.conn.ConnectTimeoutException

/**
 * Generic wrapper for failed retrofit call.
 *
 * @property errorBody Possible error code returned in the error JSON body
 * @property httpErrorCode The actual HTTP code, e.g. 400...
 * @property authStatus Auth status
 * @property geoRequestData Request data for which this event was launched
 * @param clazz The class of the API response
 */
class OnFailedResponse<T>(
    val errorBody: ErrorBody? = null,
    val httpErrorCode: Int? = null,
    val exception: Throwable? = null,
    val authStatus: GeoUtilsAuthStatus? = null,
    override val requestTag: Any? = null,
    val geoRequestData: RequestGeolocation? = null,
    val retriableFailure: Boolean = false,
    val requestFlowIdentifier: FlowIdentifier,
    clazz: Class<T>
) : ClassKey(clazz), TagProvider {

    /**
     * Null-safe chain: a null errorBody or a null error inside it makes this false for any code,
     * so exception-only failures never match.
     */
    public fun hasErrorCode(code: String) = errorBody?.error?.code == code

    /**
     * httpErrorCode is null for failures that produced no HTTP response, so those never match any
     * code.
     */
    public fun hasHTTPCode(code: Int) = httpErrorCode == code

    /** True if exception is a socket or connect timeout or a failed connection */
    public fun isConnectionException(): Boolean =
        exception is ConnectTimeoutException || exception is SocketTimeoutException ||
            exception is ConnectException

    /**
     * clazz here is the inherited ClassKey property, because the constructor parameter is not
     * stored; requestFlowIdentifier is left out of the text.
     */
    override fun toString(): String {
        val clazzName = clazz.simpleName
        return "OnFailedResponse<$clazzName>(errorBody=$errorBody, httpErrorCode=$httpErrorCode, exception=$exception, authStatus=$authStatus, requestTag=$requestTag, geoRequestData=$geoRequestData, retriableFailure=$retriableFailure)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The javaClass check above already rules out subclasses; this one adds the ClassKey
        // comparison before the field-by-field checks.
        if (!super.equals(other)) return false

        other as OnFailedResponse<*>

        if (errorBody != other.errorBody) return false
        if (httpErrorCode != other.httpErrorCode) return false
        if (exception != other.exception) return false
        if (authStatus != other.authStatus) return false
        if (requestTag != other.requestTag) return false
        if (geoRequestData != other.geoRequestData) return false
        if (retriableFailure != other.retriableFailure) return false
        if (requestFlowIdentifier != other.requestFlowIdentifier) return false
        if (clazz != other.clazz) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal events hash alike; a null httpErrorCode
     * contributes 0, the same as a code of 0, which equals still tells apart.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (errorBody?.hashCode() ?: 0)
        result = 31 * result + (httpErrorCode ?: 0)
        result = 31 * result + (exception?.hashCode() ?: 0)
        result = 31 * result + (authStatus?.hashCode() ?: 0)
        result = 31 * result + (requestTag?.hashCode() ?: 0)
        result = 31 * result + (geoRequestData?.hashCode() ?: 0)
        result = 31 * result + retriableFailure.hashCode()
        result = 31 * result + requestFlowIdentifier.hashCode()
        // The ClassKey hash is folded in a second time; it depends only on fields equals also
        // checks, so consistency with equals holds.
        result = 31 * result + super.hashCode()
        return result
    }
}
