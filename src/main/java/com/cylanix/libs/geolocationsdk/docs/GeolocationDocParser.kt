/*
 * Gson deserializer that validates a CreateJwtGeolocationDoc before mapping it: the element must
 * be an object, hold a non-blank "solution" string, and hold a member keyed by that solution in
 * lowercase; only then is the same element handed to the shared simple Gson instance.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import r8.isNotNullOrBlank
import java.lang.reflect.Type

class GeolocationDocParser : JsonDeserializer<CreateJwtGeolocationDoc> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CreateJwtGeolocationDoc? {
        val jsonObject = json?.asJsonObject ?: throw IllegalStateException("Null or Blank location found")
        val solution = jsonObject.get("solution")?.asString
        if (!solution.isNotNullOrBlank()) {
            throw IllegalStateException("Null or Blank solution found")
        }
        val blockKey = solution?.lowercase()
        // For example, solution "ABC" passes only if the object also has an "abc" member;
        // otherwise parsing fails with the original-case value in the message.
        if (jsonObject.has(blockKey)) {
            // everything looks good so return the object
            return GsonProvider.simpleGsonInstance.fromJson(json, CreateJwtGeolocationDoc::class.java)
        } else {
            throw IllegalStateException("Missing block for solution key: $solution")
        }
    }
}
