/*
 * Turns the backend's solution-parameters JSON into a SolutionParametersDoc and lends its
 * per-solution reader to UpdateSolutionDocParser. parseSolution maps the solution key to a
 * SupportedSolutions entry and lets the simple Gson instance build that entry's doc class. It
 * keeps the doc only if the doc's own validity check passes.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads each entry of "solutions" as the doc class of its solution key. Entries of unknown
 * solutions, or that are incomplete, are left out.
 */
internal class SolutionParametersDocParser : JsonDeserializer<SolutionParametersDoc> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SolutionParametersDoc {
        val jsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw JsonParseException("Solution parameters are not an object")
        // A missing "solutions" key yields an empty list rather than an error; non-object entries
        // and rejected ones are dropped, and order is kept, so primarySolution is the first valid
        // entry.
        val solutions = jsonObject.getAsJsonArray("solutions")
            ?.mapNotNull { element -> element.takeIf { it.isJsonObject }?.asJsonObject?.let(::parseSolution) }
            ?: emptyList()
        return SolutionParametersDoc(
            jsonObject.get("region")?.takeIf { !it.isJsonNull }?.asString,
            jsonObject.get("product")?.takeIf { !it.isJsonNull }?.asString,
            solutions,
        )
    }

    companion object {
        internal fun parseSolution(solution: JsonObject): SolutionDoc? {
            // A missing or JSON-null key drops the entry.
            val key = solution.get("solution")?.takeIf { !it.isJsonNull }?.asString ?: return null
            val type = try {
                // A NoSuchElementException from the lookup drops this entry instead of failing the
                // whole document.
                SupportedSolutions.fromSolutionKey(key)
            } catch (e: NoSuchElementException) {
                return null
            }
            val doc = try {
                // Any Gson failure counts as no doc, so one bad entry cannot fail the list.
                GsonProvider.simpleGsonInstance.fromJson(solution, type.solutionDoc)
            } catch (e: Exception) {
                null
            }
            return doc?.takeIf { it.isValidAfterGsonDeserialization() }
        }
    }
}
