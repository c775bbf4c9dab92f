package com.telrofen.welcome_obf

import org.json.JSONObject

/** A business (KYB) document the server holds: its type, name and download URL. */
data class KybDocument(
    val type: String,
    val name: String,
    val url: String,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): KybDocument =
            KybDocument(json.optString("type"), json.optString("name"), json.optString("url"))
    }
}
