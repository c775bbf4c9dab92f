/*
 * Declares two suspending GET endpoints, one for the embedded service configuration and one for
 * business hours status, both keyed by organization id and configuration name as query parameters.
 */
package com.salesforce.android.smi.remote.internal.api.config

import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursResponse
import com.salesforce.android.smi.remote.internal.dto.response.remoteconfig.RemoteConfigurationResponse
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Query

public interface RemoteConfigApi {

    /**
     * Send request for the embedded service configuration. Returns [RemoteConfigurationResponse] object.
     */
    @GET("embeddedservice/v1/embedded-service-config")
    public suspend fun fetchRemoteConfiguration(
        @Query("esConfigName") esConfigName: String,
        @Query("orgId") orgId: String,
        @Query("language") language: String = Locale.getDefault().toLanguageTag(),
        @Query("overrideLanguage") overrideLanguage: String? = null
    ): RemoteConfigurationResponse

    /**
     * Send request for conversation business hours status
     */
    @GET("embeddedservice/v1/businesshours")
    public suspend fun fetchBusinessHours(
        @Query("orgId") orgId: String,
        @Query("esConfigName") esConfigName: String
    ): BusinessHoursResponse

    /**
     * The empty companion object lets extension functions be declared on
     * RemoteConfigApi.Companion.
     */
    public companion object
}
