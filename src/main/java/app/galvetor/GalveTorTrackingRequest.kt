package app.galvetor

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

data class GalveTorTrackingRequest(
    private val product: String,
    private val state: String,
    private val throttleInterval: Double,
) {
    /**
     * Sends the three fields as one JSON object.
     */
    fun toRequestBody(): RequestBody {
        val jsonObject = JSONObject().apply {
            put("product", product)
            put("state", state)
            // This key matches the one read back by GalveTorConfigParser. JSONObject.put rejects
            // NaN or infinite values with a JSONException.
            put("throttling_time_in_seconds", throttleInterval)
        }
        return jsonObject.toString().toRequestBody(
            "application/json".toMediaType()
        )
    }
}
