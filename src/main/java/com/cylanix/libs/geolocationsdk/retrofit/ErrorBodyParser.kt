package com.cylanix.libs.geolocationsdk.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class ErrorBodyParser : JsonDeserializer<ErrorBody> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ErrorBody? {
        // A missing or JSON-null body yields no ErrorBody.
        if (json == null || json.isJsonNull) return null
        // asJsonObject throws on a non-object body, and ErrorBody.parse turns that into null.
        if (json.asJsonObject.has("errors")) {
            // Uses simpleGsonInstance because errorGsonInstance routes ErrorBody back into this
            // parser and would recurse.
            val errorBody = GsonProvider.simpleGsonInstance.fromJson(json, ErrorBody::class.java)
            // A list made only of empty errors counts as no error body.
            return errorBody?.error?.let { errorBody }
        }

        // A body with neither "error_reason" nor "error" is also read as a flat error object.
        val errorJson = if (json.asJsonObject.has("error_reason") || !json.asJsonObject.has("error")) {
            json // If error_reason is present then assume the whole json object is composed of error variables.
        } else {
            json.asJsonObject.get("error") // Otherwise, the error is nested in the "error" field.
        }
        val error = GsonProvider.simpleGsonInstance.fromJson(errorJson, Error::class.java)
        // Null or empty errors give null, so callers never get an ErrorBody without a usable
        // error.
        if (error?.isEmpty() == false) {
            return ErrorBody(arrayListOf(error))
        }
        return null
    }
}
