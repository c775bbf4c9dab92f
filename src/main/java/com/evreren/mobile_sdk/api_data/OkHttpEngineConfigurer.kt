/*
 * Gives the Ktor OkHttp engine a prebuilt OkHttpClient to use, along with its settings.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

class OkHttpEngineConfigurer(val client: OkHttpClient) : (OkHttpConfig) -> Unit {
    override fun invoke(config: OkHttpConfig) {
        config.preconfigured = client
    }
}
