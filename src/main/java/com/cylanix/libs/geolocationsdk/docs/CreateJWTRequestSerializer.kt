/*
 * Gson serializer that turns a CreateJwtBody into a flat JSON object with six properties. The key
 * that holds geoPacket depends on the solution: the Radar solution key gives "jwt" and any other
 * value gives "geo_packet".
 */
package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.retrofit.IVelveTecApiClient
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

internal class CreateJWTRequestSerializer: JsonSerializer<IVelveTecApiClient.CreateJwtBody> {
    private fun getRequestKeyForSolution(solution: String):String {
        return when (solution) {
            SupportedSolutions.Radar.solutionKey -> "jwt"
            else -> "geo_packet"
        }
    }

    override fun serialize(
        src: IVelveTecApiClient.CreateJwtBody?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()

        // A null source gives an empty object, not JSON null.
        if (src == null) {
            return jsonObject
        }

        jsonObject.addProperty("region",src.region)
        jsonObject.addProperty("product",src.product)
        jsonObject.addProperty("solution",src.solution)
        // For example, a solution equal to the Radar key writes the packet as "jwt", while
        // "velvetec_base" writes it as "geo_packet".
        jsonObject.addProperty(getRequestKeyForSolution(src.solution),src.geoPacket)
        jsonObject.addProperty("session_id",src.sessionId)
        jsonObject.addProperty("user_id",src.userId)

        return jsonObject
    }
}
