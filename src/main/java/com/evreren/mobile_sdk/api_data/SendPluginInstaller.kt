/*
 * Raises HttpSend's send limit to Int.MAX_VALUE, so it does not cut off repeated retry sends.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpSend

object SendPluginInstaller : (HttpSend.Config) -> Unit {
    override fun invoke(config: HttpSend.Config) {
        config.maxSendCount = Int.MAX_VALUE
    }
}
