/*
 * Reads the backend's success flag from a reply body.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import org.json.JSONObject

/** Plain success reply of the backend. */
@Keep
data class ResponseSuccess(val isSuccess: Boolean) {
    companion object {
        /**
         * A blank body gives false without being parsed, and a missing success key also gives
         * false. A non-blank body that is not JSON throws.
         */
        @JvmStatic
        fun parse(body: String): ResponseSuccess =
            ResponseSuccess(body.isNotBlank() && JSONObject(body).optBoolean("success", false))
    }
}
