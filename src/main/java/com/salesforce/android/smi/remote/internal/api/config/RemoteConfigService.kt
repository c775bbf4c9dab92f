/*
 * Fetches the remote configuration and business hours for one organization and configuration name
 * through a Retrofit client built once per instance. Instances come only from create. Each public
 * call returns a Result and rethrows cancellation so the coroutine can stop.
 */
package com.salesforce.android.smi.remote.internal.api.config

import base.BaseService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.remote.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import kotlinx.coroutines.CancellationException
import locale.LocaleMapper
import retrofit2.converter.moshi.MoshiConverterFactory

public class RemoteConfigService private constructor(
    url: URL,
    private val organizationId: String,
    private val developerName: String,
    private val remoteLocaleMap: Map<String, String>
) : BaseService() {

    /**
     * Interceptors run in the order they are added, so this retry interceptor runs after the
     * default one.
     */
    private val retryInterceptor = RetryInterceptor.create()

    private val okHttpClient = okHttpClientBuilder()
        .addInterceptor(defaultInterceptor())
        .addInterceptor(retryInterceptor)
        .build()

    private val api = retrofitBuilder()
        .baseUrl(url)
        .addConverterFactory(MoshiConverterFactory.create(moshi()))
        .client(okHttpClient)
        .build()
        .create(RemoteConfigApi::class.java)

    public suspend fun getBusinessHours(): Result<BusinessHoursInfo> = try {
        // Arguments are positional, with the organization id first, which is the opposite order
        // from fetchRemoteConfiguration.
        val businessHoursResponse = api.fetchBusinessHours(organizationId, developerName)
        // The response-level timestamp is copied into the info object, so the returned value
        // carries it.
        val businessHoursInfoWithTimestamp = businessHoursResponse.businessHoursInfo.copy(
            timestamp = businessHoursResponse.timestamp
        )
        Result.Success(businessHoursInfoWithTimestamp)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general catch, so it is never turned into a
        // Result.Error.
        throw e
    } catch (e: Exception) {
        // Any other exception, including HTTP and parsing failures, becomes Result.Error instead of
        // propagating.
        Result.Error(e)
    }

    public suspend fun getRemoteConfiguration() = try {
        // If the mapper yields null, overrideLanguage is left out of the query.
        val language = with(LocaleMapper) { remoteLocaleMap.toOverrideLanguage() }
        // A named argument skips language, so it still defaults to the device locale tag.
        val preparationRequest = api.fetchRemoteConfiguration(developerName, organizationId, overrideLanguage = language)
        val remoteConfiguration = preparationRequest.embeddedServiceConfig
        Result.Success(remoteConfiguration)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }

    public companion object {
        public fun create(
            baseUrl: URL,
            organizationId: String,
            developerName: String,
            remoteLocaleMap: Map<String, String>
        ): RemoteConfigService {
            return RemoteConfigService(baseUrl, organizationId, developerName, remoteLocaleMap)
        }
    }
}
