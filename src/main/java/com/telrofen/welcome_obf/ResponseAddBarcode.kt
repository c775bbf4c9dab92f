/*
 * JSON model of a barcode submission response: toJson writes it with a Json the caller passes in,
 * while fromJson reads it back with a Json taken from SessionStore2 through Koin.
 */
package com.telrofen.welcome_obf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.telrofen.welcome_sdk.data.remote.beans.ResponseAddBarcode")
data class ResponseAddBarcode(
		private val countryCode: String?,
		val forceFrontIdCapture: Boolean,
		private val sessionStatus: String?,
		private val idValidationCompleted: Boolean,
) {
		fun toJson(json: Json): String {
				return json.encodeToString(this)
		}

		companion object {
				/**
				 * Fetched once, when the companion is first initialized, so SessionStore2 must be
				 * available from Koin before fromJson is first called.
				 */
				private val json: Json = (KoinManager.getInstance(SessionStore2::class.java) as SessionStore2).json

				@JvmStatic
				fun fromJson(string: String): ResponseAddBarcode {
						return json.decodeFromString(string)
				}
		}
}
