/*
 * Wraps a Retrofit error response: the error body is read into a string once, at construction, and
 * the JSON fields `message` and `status` are parsed from that saved string only on first access,
 * through lazy properties. JSON parse failures are caught and give null.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * [HttpException] that keeps the error body and lazily reads its `message`
 * and `status` fields.
 */
internal class IncodeHttpException(
    response: Response<*>?
) : HttpException(response) {

    /**
     * The body is read here because an OkHttp response body can be consumed only once. A null
     * response or null error body gives an empty string.
     */
    val body: String = response?.errorBody()?.string().orEmpty()
    val serverMessage: String? by lazy {
        ServerMessageSupplier.rollingCursor = (ServerMessageSupplier.rollingIndex + 81) % 128
        parseMessage().also {
            val i = ServerMessageSupplier.rollingIndex + 39
            ServerMessageSupplier.rollingCursor = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    val statusCode: Int? by lazy {
        val i = StatusCodeSupplier.rollingIndex + 23
        StatusCodeSupplier.rollingCursor = i % 128
        if (i % 2 != 0) {
            parseStatus()
            throw ArithmeticException("/ by zero")
        }
        parseStatus()
    }

    private fun parseMessage(): String? {
        val message: String? = try {
            // An empty body, non-JSON text or a missing key falls into the catch and yields null.
            JSONObject(body).getString("message")
        } catch (e: Exception) {
            null
        }
        ServerMessageSupplier.rollingCursor = (ServerMessageSupplier.rollingIndex + 5) % 128
        return message
    }

    private fun parseStatus(): Int? {
        var status: Int? = null
        try {
            // For example, a body of {"status": 404} gives 404. A missing status, or one that
            // can't be read as an int, leaves status null.
            status = JSONObject(body).getInt("status")
            StatusCodeSupplier.rollingIndex = (StatusCodeSupplier.rollingCursor + 63) % 128
        } catch (e: Exception) {
        }
        val i = StatusCodeSupplier.rollingIndex + 33
        StatusCodeSupplier.rollingCursor = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return status
    }

    private object ServerMessageSupplier {
        var rollingIndex = 0
        var rollingCursor = 1
    }

    private object StatusCodeSupplier {
        var rollingIndex = 1
        var rollingCursor = 0
    }
    companion object {
        private var rollingSeed = 1
        private var rollingCursor = 0
    }
}
