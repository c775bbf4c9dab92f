/*
 * Models the two outcomes of an ID scan and serialises each to the JSON string returned to
 * callers. Success becomes {"result":{}} and failure becomes
 * {"failure":{"type":...,"message":...}}, where type comes from the failure enum's value.
 */
package com.cylanix.core.libs.accountverification.incode

import org.json.JSONObject

sealed interface IncodeIDScanResult {
    fun toJson(): String
    object Success : IncodeIDScanResult {
        override fun toJson(): String {
            return JSONObject(
                mapOf(
                    "result" to mapOf<String, Any?>()
                )
            ).toString()
        }
    }

    data class Failure(val result: IncodeIDScanFailureResult, val message: String) : IncodeIDScanResult {
        override fun toJson(): String {
            return JSONObject(
                mapOf(
                    "failure" to mapOf(
                        "type" to result.value,
                        "message" to message
                    )
                )
            ).toString()
        }

        /**
         * Prints "Error(...)" in place of the data class default "Failure(...)". toJson does not
         * use this text.
         */
        override fun toString(): String = "Error(result=$result, message=$message)"
    }
}
