/*
 * Declares the PUT that updates solution parameters and the POST that creates a JWT, plus the JWT
 * request body, which also supplies log attributes.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

import com.cylanix.libs.geolocationsdk.docs.CreateJwtGeolocationDoc
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersBody
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersDoc
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import com.google.gson.annotations.SerializedName

import retrofit2.Call

/**
 * The Retrofit API interface for the VelveTec service.
 */
internal interface IVelveTecApiClient {

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and drops any
     * path in the base URL, unlike the JWT endpoint.
     */
    @PUT("/geolocation/v1/initialization_parameters/update")
    fun putUpdateSolutionParameters(
        @Body solutionParameters: UpdateSolutionParametersBody,
    ): Call<UpdateSolutionParametersDoc>

    @POST("geolocation/v1/jwt/create")
    fun postCreateJwt(@Body body: CreateJwtBody): Call<CreateJwtGeolocationDoc>

    /**
     * Reflection writes geoPacket, userId and sessionId under snake_case names, but
     * fullGsonInstance routes this type to CreateJWTRequestSerializer instead.
     */
    data class CreateJwtBody(
        val region: String,
        val product: String,
        val solution: String,
        @SerializedName("geo_packet") val geoPacket: String,
        @SerializedName("user_id") val userId: String,
        @SerializedName("session_id") val sessionId: Long,
    ) : IAttributeProvider {
        // Nests the request fields under one requestData key, using camelCase names and passing
        // the geo packet through ellipsizeMiddle.
        override fun getAttributes(): Map<String, Any> {
            return mapOf(
                "requestData" to mapOf(
                    "region" to region,
                    "product" to product,
                    "solution" to solution,
                    "geopacket" to geoPacket.ellipsizeMiddle(),
                    "userId" to userId,
                    "sessionId" to sessionId,
                ),
            )
        }
    }
}
