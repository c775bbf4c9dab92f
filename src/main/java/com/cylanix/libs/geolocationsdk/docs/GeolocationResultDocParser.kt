/*
 * Builds a GeolocationResultDoc from the token in the first "geolocation_check" entry. JWTHandler
 * decodes the token's middle segment, and that payload is mapped onto the doc. The raw token, IP
 * address, a JsonObject copy of the payload and derived product fields are then set on the doc.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import r8.isNotNullOrBlank
import java.lang.reflect.Type

class GeolocationResultDocParser:
    JsonDeserializer<GeolocationResultDoc> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GeolocationResultDoc {
        val jsonObject = json?.asJsonObject
        val geoCheckArray = jsonObject?.get("geolocation_check")?.asJsonArray
        val geoCheckObject = geoCheckArray?.firstOrNull()?.asJsonObject
        val jwt = geoCheckObject?.get("geolocation_token")?.asString
        val ipAddress = geoCheckObject?.get("ip_address")?.asString
        // A missing or empty "geolocation_check" array also ends up here, since jwt is then null.
        if (!jwt.isNotNullOrBlank()) {
            throw IllegalStateException("Null or Blank JWT token found")
        }
        // Returns null unless the token splits into exactly three dot-separated parts.
        val signature = JWTHandler.splitAndDecode(jwt)
        if (signature.isNullOrBlank()) {
            throw JsonParseException("Invalid response payload for location token")
        }
        val location = GsonProvider.simpleGsonInstance.fromJson(signature, GeolocationResultDoc::class.java)
        location.jwt = jwt
        location.ipAddress = ipAddress
        // decode from the signature again keeping it as a json object but maintaining unknown keys
        location.jsonLocationDoc = GsonProvider.simpleGsonInstance.fromJson(signature, JsonObject::class.java)
        location.isStoredInDB = location.product == ProductArea.Casino.code
        location.crossSellFromProduct = location.product
        val crossSellProducts = location.products?.toList() ?: listOf()
        // The union keeps insertion order and drops duplicates, then nulls are removed; for
        // example, product "x" with products ["y","x"] gives ["x","y"].
        location.allowableProducts = listOf(location.product).union(crossSellProducts).filterNotNull()
        return location
    }

}
