package com.telrofen.welcome_obf

import org.json.JSONObject

/** The phone number stored for the session ("" when there is none). */
data class PrefillPhoneResponse(val phone: String) {
    companion object {
        @JvmStatic
        fun parse(body: String): PrefillPhoneResponse =
            PrefillPhoneResponse(JSONObject(body).optString("phone", ""))
    }
}
