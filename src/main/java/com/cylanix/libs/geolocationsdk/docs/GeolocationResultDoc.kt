package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Date

data class GeolocationResultDoc(
    @SerializedName("gc_transaction_id") val transactionId: String,
    val result: Boolean = false,
    val expires: Date? = null,
    @SerializedName("geolocate_in") val geolocateIn: Int? = null,
    @SerializedName("state") var region: String? = null,
    var product: String? = null,
    @SerializedName("error_message")
    val errorReasons: String? = null,
    @SerializedName("troubleshooter") val userMessages: ArrayList<LocationErrorMessage>? = null,
    @SerializedName("session_id") var sessionId: String? = null,
    var jwt: String? = null,
    var products: List<String>? = null,
    var solution: String? = null,
    var location: Location? = null
){
    var allowableProducts: List<String>? = null
    var ipAddress: String? = null
    var isStoredInDB = false
    var jsonLocationDoc: JsonObject? = null
    var crossSellFromProduct: String? = null
    var calculatedExpiry: Date? = null
    var scheduleBuffer: Long? = null

    /**
     * Retriable unless some message sets retry to false. A null or empty message list also counts
     * as retriable.
     */
    fun hasOnlyRetriableErrors(): Boolean {
        userMessages?.let {
            if (it.isEmpty()) {
                return true
            } else {
                // a message without an explicit retry flag counts as retriable
                return it.all { msg ->
                    msg.retry != false
                }
            }
        }
        return true
    }


    /**
     * Returns false while allowableProducts is still unset.
     */
    fun isValidForProduct(product: String): Boolean = allowableProducts?.contains(product) ?: false

    /**
     * An empty string stands in for a missing token.
     */
    fun jwt(): String = jwt ?: ""

    /**
     * The following method is used to create a string representation, or defined JSON, of the
     * [GeolocationResultDoc] Doc.
     */
    fun toJSONString(): String {
        // Build a new string using Gson
        return try {
            // A serialization failure gives an empty string instead of an exception.
            GsonProvider.fullGsonInstance.toJson(this, GeolocationResultDoc::class.java)
        } catch (e: Exception) {
            ""
        }
    }

    companion object {

        /**
         * Attempts to parse the JSON String passed as a parameter, returning,
         * if possible, a [GeolocationResultDoc] objects built from it.
         *
         * @param jsonString The JSON representation of the Doc
         * @return A [GeolocationResultDoc] Doc's object, if it could be
         * built from the passed String, `null` otherwise
         */
        @JvmStatic
        fun parse(jsonString: String?): GeolocationResultDoc? {
            // Try to create a Doc from its JSON value
            return try {
                // Malformed JSON or any other failure gives null, and a null string also gives
                // null.
                GsonProvider.fullGsonInstance.fromJson(jsonString, GeolocationResultDoc::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
