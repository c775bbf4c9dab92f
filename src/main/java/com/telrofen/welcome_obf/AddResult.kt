/*
 * Builds an AddResult from JSON, or returns null when no object is given.
 */
package com.telrofen.welcome_obf

import org.json.JSONObject

data class AddResult(
    val classification: Boolean,
    val readability: Boolean
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): AddResult? {
            if (jsonObject == null) return null
            // Missing or non-boolean keys read as false through optBoolean.
            val classification = jsonObject.optBoolean("classification")
            val readability = jsonObject.optBoolean("readability")

            return AddResult(classification, readability)
        }
    }
}
