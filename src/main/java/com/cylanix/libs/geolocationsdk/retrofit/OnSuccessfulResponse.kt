/*
 * Carries a successful API response body as an event, keyed by the response class through
 * ClassKey, together with the request tag, request data and flow identifier. equals and hashCode
 * cover the body, tag, request data, flow identifier and ClassKey state.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.android.awsdkutils.eventbus.ClassKey
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/**
 * The T : Any bound means body is never null, so hashCode calls it without a null check.
 */
class OnSuccessfulResponse<T : Any>(
    val body: T,
    override val requestTag: Any? = null,
    val geoRequestData: RequestGeolocation? = null,
    val requestFlowIdentifier: FlowIdentifier,
    clazz: Class<T>
) : ClassKey(clazz), TagProvider {

    /**
     * geoRequestData is printed under the label requestBody, and the flow identifier is not shown.
     */
    override fun toString(): String {
        val clazzName = clazz.simpleName
        return "OnSuccessfulResponse<$clazzName>(body=$body, requestBody=$geoRequestData, requestTag=$requestTag)"
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + (requestTag?.hashCode() ?: 0)
        result = 31 * result + (geoRequestData?.hashCode() ?: 0)
        result = 31 * result + requestFlowIdentifier.hashCode()
        // The ClassKey hash enters both first and last, which keeps the result a function of state
        // that equals compares.
        result = 31 * result + super.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OnSuccessfulResponse<*>

        if (body != other.body) return false
        if (requestTag != other.requestTag) return false
        if (geoRequestData != other.geoRequestData) return false
        if (requestFlowIdentifier != other.requestFlowIdentifier) return false

        // super.equals was already true at the earlier check, so reaching this line returns true.
        return super.equals(other)
    }
}
