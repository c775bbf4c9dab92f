package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.AuthFailed
import com.cylanix.libs.geolocationsdk.events.ClientAuthFailed
import com.cylanix.libs.geolocationsdk.events.UserAuthFailed
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import okhttp3.Interceptor
import okhttp3.Response
import utils.StringUtils

/**
 * This interceptor intercepts all API calls and adds the 'Authorization' header to the call.
 * It also checks for authorization errors by handling responses from the API and performs
 * appropriate actions.
 */
internal class AuthInterceptor(
  private val bus: EventRegistry,
  private val provider: IAuthProvider,
  private val authChecker: GeoUtilsAuthStatusChecker,
) : Interceptor {

  /**
   * Intercepts all API calls by adding necessary authorization.
   * Checks the response that comes back, and publishes the appropriate messages.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    // All calls should be done as JSON
    val newRequest = chain.request().newBuilder()
      .header("Content-Type", "application/json")
      .header("Authorization", "Basic " + provider.basicAuthToken())

    if (StringUtils.isNotEmpty(provider.authToken())) {
      newRequest.header("X-Auth-Token", provider.authToken())
    }

    val response = chain.proceed(newRequest.build())
    when (authChecker.checkResponseAuthStatus(response)) {
      GeoUtilsAuthStatus.UNAUTHORIZED -> bus.post(AuthFailed)
      GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID -> bus.post(ClientAuthFailed)
      GeoUtilsAuthStatus.USER_TOKEN_INVALID -> bus.post(UserAuthFailed)
      GeoUtilsAuthStatus.AUTHORIZED -> return response
    }
    return response
  }
}
