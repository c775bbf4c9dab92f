@file:JvmName("ThrowableExtensions")

package com.telrofen.welcome_sdk.commons.extensions

import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/** True for NoConnectivityException, itself or as a cause. */
fun Throwable.isNoConnectivityException(): Boolean =
    generateSequence(this) { it.cause }.take(10).any { it is NoConnectivityException }

/** True when the server answered 400. */
fun Throwable.isBadRequestError(): Boolean = this is HttpException && code() == 400

/** Property form of [isBadRequestError]. */
val Throwable.isBadRequestError: Boolean
    @JvmName("badRequestError") get() = isBadRequestError()

/** True for socket failures, timeouts and unknown hosts, themselves or as a cause. */
fun Throwable.isSocketOrDnsError(): Boolean =
    generateSequence(this) { it.cause }.take(10).any {
        it is SocketException || it is SocketTimeoutException || it is UnknownHostException
    }
