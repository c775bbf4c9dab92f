/*
 * Declares the GET that fetches initialization parameters for the given solutions, region and
 * product.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import retrofit2.http.GET
import retrofit2.http.Query

import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDoc

import retrofit2.Call

/**
 * The Retrofit API interface for the GeoLocation service.
 */
internal interface IGeoLocationApiClient {
    /**
     * Each argument becomes a query parameter, and the relative path resolves against the base
     * URL.
     */
    @GET("geolocation/v1/initialization_parameters")
    fun getSolutionParameters(
        @Query("supported_solutions") supportedSolutions: String,
        @Query("region") region: String,
        @Query("product") product: String,
    ): Call<SolutionParametersDoc>
}
