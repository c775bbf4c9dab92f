/*
 * Rebuilds each outgoing request with fixed SDK version and platform headers. It then adds the app
 * name, app version and region headers only when each value is non-null and non-blank. header()
 * replaces any existing value under the same name rather than adding a duplicate.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the custom headers for SDK version, platform, app name, app version and region.
 */
class CustomHeadersInterceptor(
  private val regionStore: IRegionStore,
  private val appConfig: AppConfig
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()
      .header("x-geo-velvetec-sdk-version", "2.18.0-1099")
      .header("x-geo-platform", "Android")

    appConfig.appName?.let { name ->
      name.takeIf { it.isNotBlank() }?.let { requestBuilder.header("x-geo-app-name", it) }
    }

    appConfig.appVersion?.let { version ->
      version.takeIf { it.isNotBlank() }?.let { requestBuilder.header("x-geo-app-version", it) }
    }

    // The region is read from the store on every request, so a change in the store shows up on the
    // next call.
    regionStore.region?.let { region ->
      region.takeIf { it.isNotBlank() }?.let { requestBuilder.header("x-geo-requested-region", it) }
    }

    return chain.proceed(requestBuilder.build())
  }
}
