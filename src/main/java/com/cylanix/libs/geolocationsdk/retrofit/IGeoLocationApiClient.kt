package com.cylanix.libs.geolocationsdk.retrofit

import Ii.f_2
import Ii.t_2

import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDoc

import retrofit2.Call

/**
 * The Retrofit API interface for the GeoLocation service.
 */
internal interface IGeoLocationApiClient {
    /**
     * fullGsonInstance registers SolutionParametersDocParser for the returned document type.
     */
    @f_2("geolocation/v1/initialization_parameters")
    fun getSolutionParameters(
        @t_2("supported_solutions") supportedSolutions: String,
        @t_2("region") region: String,
        @t_2("product") product: String,
    ): Call<SolutionParametersDoc>
}
