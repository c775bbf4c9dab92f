/*
 * Extends PlainAPICallback so that a failed call can be re-sent before the failure is reported. On
 * each failure, the RetryPolicy decides whether that kind of error can be retried, and the
 * GeoUtilsRetryCounter decides whether attempts remain. If both allow it, the call is cloned and
 * re-enqueued with this same callback after a delay the policy computes from the attempt number.
 * Otherwise an OnFailedResponse is posted on the bus. Because the callback instance is reused, its
 * counter accumulates attempts across every retry of one request.
 */
package com.cylanix.libs.geolocationsdk.api

import androidx.annotation.Keep
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.retrofit.DefaultRetryPolicy
import com.cylanix.libs.geolocationsdk.retrofit.ErrorBody
import com.cylanix.libs.geolocationsdk.retrofit.OnFailedResponse
import com.cylanix.libs.geolocationsdk.retrofit.PlainAPICallback
import com.cylanix.libs.geolocationsdk.retrofit.RetryPolicy
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter
import kotlin.jvm.JvmStatic
import retrofit2.Call

@Keep
class RetryAPICallback<T : Any> constructor(
    private val retryPolicy: RetryPolicy,
    private val retryCounter: GeoUtilsRetryCounter,
    bus: EventRegistry,
    tag: Any? = null,
    geoRequestData: RequestGeolocation? = null,
    authChecker: GeoUtilsAuthStatusChecker,
    flowIdentifier: FlowIdentifier,
    clazz: Class<T>,
) : PlainAPICallback<T>(
    bus = bus,
    tag = tag,
    geoRequestData = geoRequestData,
    authChecker = authChecker,
    flowIdentifier = flowIdentifier,
    clazz = clazz,
) {

    override fun processFailureResponse(
        call: Call<T>,
        httpCode: Int?,
        authStatus: GeoUtilsAuthStatus?,
        errorBody: ErrorBody?,
        exception: Throwable?
    ) {
        // This judges the failure by its HTTP code, error-body code and exception; it is separate
        // from the attempt limit checked next.
        val shouldRetry = retryPolicy.canRetry(
            httpCode,
            errorBody?.error?.code,
            exception
        )
        val underLimit = retryCounter.canRetry(retryPolicy.maxRetryCount)

        // retriableFailure reports the policy's verdict, so a retriable error that has run out of
        // attempts is still posted as retriable.
        if (call == null || !underLimit || !shouldRetry) {
            bus.post(
                OnFailedResponse(
                    errorBody = errorBody,
                    httpErrorCode = httpCode,
                    exception = exception,
                    authStatus = authStatus,
                    requestTag = tag,
                    retriableFailure = shouldRetry,
                    requestFlowIdentifier = flowIdentifier,
                    clazz = clazz
                )
            )
        } else {
            // A Retrofit Call can be executed only once, so a clone is needed to send the same
            // request again.
            val clonedCall = call.clone()
            retry(clonedCall)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This requires the exact class, so a subclass instance never compares equal.
        if (other?.javaClass != RetryAPICallback::class.java) {
            return false
        }
        if (!super.equals(other)) return false

        other as RetryAPICallback<*>

        if (retryPolicy != other.retryPolicy) {
            return false
        }
        if (retryCounter != other.retryCounter) {
            return false
        }

        return true
    }

    /**
     * This folds in the same fields that equals compares, in the same order, so equal callbacks
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + retryPolicy.hashCode()
        result = 31 * result + retryCounter.hashCode()
        return result
    }

    internal fun retry(call: Call<T>) {
        // The counter is incremented before the delay is looked up, so the first retry asks the
        // policy for the delay of the post-increment attempt.
        val counter = retryCounter.apply { inc() }
        val delayForAttemptNumber = retryPolicy.delayForAttemptNumber(counter.attempt())
        // enqueueAfter sleeps the calling thread for the delay before enqueueing, so whichever
        // thread is running processFailureResponse is blocked meanwhile.
        call.enqueueAfter(
            callback = this,
            delay = delayForAttemptNumber
        )
    }

    override fun toString(): String {
        return "RetryAPICallback<${clazz.simpleName}>(retryPolicy=$retryPolicy, retryCounter=$retryCounter, tag=$tag)"
    }

    @Keep
    companion object {
        @JvmStatic
        @Keep
        inline fun <reified B : Any> create(
            bus: EventRegistry,
            tag: Any? = null,
            geoRequestData: RequestGeolocation? = null,
            flowIdentifier: FlowIdentifier,
            retryPolicy: RetryPolicy = DefaultRetryPolicy(),
            retryCounter: GeoUtilsRetryCounter = GeoUtilsRetryCounter()
        ): RetryAPICallback<B> =
            RetryAPICallback<B>(
                retryPolicy = retryPolicy,
                retryCounter = retryCounter,
                bus = bus,
                tag = tag,
                geoRequestData = geoRequestData,
                authChecker = GeoUtilsAuthStatusChecker.create(bus),
                flowIdentifier = flowIdentifier,
                clazz = B::class.java
            )
    }
}
