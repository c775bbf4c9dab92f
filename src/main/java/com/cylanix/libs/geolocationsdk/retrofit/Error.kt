/*
 * Gson model for an API error body, where each field accepts several JSON key spellings through
 * alternate names.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.google.gson.annotations.SerializedName

data class Error(
  @SerializedName(value = "error_code", alternate = ["code", "errorCode"])
  val code: String? = null,
  @SerializedName(value = "error_message", alternate = ["message", "error"])
  val message: String? = null,
  @SerializedName(value = "error_summary", alternate = ["summary", "error_reason"])
  val summary: String? = null,
  @SerializedName(value = "error_description", alternate = ["description"])
  val description: String? = null

) {
  /**
   * Blank strings count as missing. The description is ignored, so an error carrying only a
   * description is still reported as empty.
   */
  internal fun isEmpty(): Boolean = code.isNullOrBlank() && message.isNullOrBlank() &&
    summary.isNullOrBlank()
}
