package model

import org.json.JSONObject

/**
 * A response body by which the service blocked a request: the block id [uuid], the app id and
 * visitor it was meant for, and the challenge to solve (find a number whose SHA-256 with the
 * nonce starts with [difficulty] zero bits).
 */
data class BlockResponse(
    val appId: String,
    val uuid: String,
    val vid: String,
    val action: String,
    val nonce: String,
    val difficulty: Int,
) {
    companion object {
        /**
         * Null when the body is not a block of this service, e.g. an ordinary 403 from the app's
         * own backend.
         */
        @JvmStatic
        fun parse(body: String): BlockResponse? = try {
            val json = JSONObject(body)
            val challenge = json.getJSONObject("challenge")
            BlockResponse(
                appId = json.getString("appId"),
                uuid = json.getString("uuid"),
                vid = json.optString("vid"),
                action = json.getString("action"),
                nonce = challenge.getString("nonce"),
                difficulty = challenge.getInt("difficulty"),
            )
        } catch (e: Exception) {
            null
        }
    }
}
