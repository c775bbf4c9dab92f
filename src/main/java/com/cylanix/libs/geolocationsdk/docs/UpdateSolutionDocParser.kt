/*
 * Parses a renewed solution by running SolutionParametersDocParser.parseSolution on the whole
 * object, so the same key lookup, Gson mapping and validity check apply.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** Reads a renewed solution doc (one solution object). */
internal class UpdateSolutionDocParser : JsonDeserializer<UpdateSolutionParametersDoc> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UpdateSolutionParametersDoc {
        val jsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw JsonParseException("Updated solution parameters are not an object")
        // The list parser drops a bad entry, but here a rejected solution throws
        // JsonParseException and fails the whole parse.
        val doc = SolutionParametersDocParser.parseSolution(jsonObject)
            ?: throw JsonParseException("Updated solution parameters are incomplete")
        return UpdateSolutionParametersDoc(doc)
    }
}
