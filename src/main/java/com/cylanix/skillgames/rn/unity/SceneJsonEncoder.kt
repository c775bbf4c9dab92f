/*
 * Keeps only a fixed list of scene fields from a JSON string, copies them as strings into a new
 * object, and returns that object's UTF-8 JSON encoded as Base64, or null if anything fails.
 */
package com.cylanix.skillgames.rn.unity

import java.util.Base64
import org.json.JSONObject

internal object SceneJsonEncoder {
    private val REQUIRED_KEYS = listOf(
        "gameId",
        "gameName",
        "brand",
        "apiHostname",
        "applicationVersionId",
        "deviceNativeId",
        "authToken",
        "fdAuthToken",
    )

    fun encodeScene(sceneJson: String): String? {
        return runCatching {
            val scene = JSONObject(sceneJson)
            val requiredScene = JSONObject()

            // A missing or null key, or a blank gameName, throws inside runCatching, so the whole
            // result becomes null.
            REQUIRED_KEYS.forEach { key ->
                require(scene.has(key) && !scene.isNull(key))
                val value = scene.getString(key)
                if (key == "gameName") {
                    require(value.isNotBlank())
                }
                requiredScene.put(key, value)
            }

            Base64.getEncoder().encodeToString(
                requiredScene.toString().toByteArray(Charsets.UTF_8),
            )
        }.getOrNull()
    }
}
