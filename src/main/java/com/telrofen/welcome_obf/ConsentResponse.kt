/*
 * Turns an HTTP response body holding a JSON object into a success flag and a ConsentInfo made
 * from regulationType and showMandatoryConsent. It gives the result value equality, hashing and a
 * text form over those two fields. mandatoryConsentWithDetails is the static entry point and hands
 * the body to fromResponse. The companion counters are shared by every instance and are rewritten
 * by the getter and the overrides.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONObject

class ConsentResponse(
    private val success: Boolean,
    private val info: ConsentInfo
) {
    companion object {
        private var counter = 0
        private var state = 1
        private var seed = 1
        private var offset = (seed + 81) % 128
        private var parseCounter = 0
        private var parseState = 1

        fun fromResponse(body: ResponseBody): ConsentResponse {
            // Reads the whole body as text, which OkHttp allows once per response. JSONObject
            // throws JSONException when the text is not a JSON object, while missing keys fall
            // back to the opt defaults instead of throwing.
            val jsonObject = JSONObject(body.string())
            val response = ConsentResponse(
                success = jsonObject.optBoolean("success"),
                info = ConsentInfo(
                    regulationType = jsonObject.optString("regulationType"),
                    showMandatoryConsent = jsonObject.optBoolean("showMandatoryConsent")
                )
            )
            parseCounter = (parseState + 77) % 128
            return response
        }

        @JvmStatic
        fun mandatoryConsentWithDetails(body: ResponseBody): ConsentResponse {
            val m2 = state + 45
            counter = m2 % 128
            val isOdd = m2 % 2 != 0
            val result = fromResponse(body)
            if (isOdd) 95 / 0
            val m1: Int = state + 65
            counter = m1 % 128
            if (m1 % 2 != 0) throw NullPointerException()
            return result
        }
    }

    val biometricConsentInfo: ConsentInfo
        get() {
            val m = counter.plus(35)
            state = m.rem(128)
            if (m % 2 == 0) throw NullPointerException()
            return info
        }

    override fun equals(other: Any?): Boolean {
        val m = counter + 105
        state = m % 128
        if (m % 2 == 0) {
            10 / 0
        }
        // Identity short-circuits; otherwise success is compared first and info last, through
        // ConsentInfo's own equals.
        if (this === other) return true
        if (other !is ConsentResponse) {
            state = (counter + 95) % 128
            return false
        }
        if (success != other.success) return false
        if (info != other.info) {
            state = (counter + 25) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m = state + 55
        counter = m % 128
        if (m % 2 != 0) {
            return success.hashCode() % 73 * info.hashCode()
        }
        return success.hashCode() * 31 + info.hashCode()
    }

    override fun toString(): String {
        counter = (state + 65) % 128
        // The text labels the type ResponseDeviceFingerprint and prints info under the public
        // property name biometricConsentInfo.
        val text = "ResponseDeviceFingerprint(success=$success, biometricConsentInfo=$info)"
        counter = (state + 39) % 128
        return text
    }

}
