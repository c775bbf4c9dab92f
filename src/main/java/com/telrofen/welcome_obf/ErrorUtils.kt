package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException
import java.io.IOException
import retrofit2.HttpException

/** Sorts errors of backend calls: which HTTP code they carry and whether a retry can help. */
object ErrorUtils {

    enum class ErrorKind { NETWORK, SERVER, CLIENT, UNKNOWN }

    /** The HTTP status of an HttpException; -1 for errors that never got a reply. */
    @JvmStatic
    fun extractCode(error: Throwable): Int = (error as? HttpException)?.code() ?: -1

    /** Codes that mean the request may pass later: timeouts, throttling and server errors. */
    @JvmStatic
    fun isNetworkRelated(code: Int): Boolean = code == 408 || code == 429 || code in 500..599

    @JvmStatic
    fun classify(error: Throwable): ErrorKind = when {
        error is NoConnectivityException || error is IOException -> ErrorKind.NETWORK
        error is HttpException && isNetworkRelated(error.code()) -> ErrorKind.SERVER
        error is HttpException -> ErrorKind.CLIENT
        else -> ErrorKind.UNKNOWN
    }

    @JvmStatic
    fun isRecoverable(kind: ErrorKind): Boolean = kind == ErrorKind.NETWORK || kind == ErrorKind.SERVER
}
