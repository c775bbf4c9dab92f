/*
 * Supplies ChatClient instances through a DeviceLoader keyed by a context and ChatConfig pair,
 * building them with InternalCoreClient.create and tearing them down with destroy().
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import chat.sdk.ChatClient
import chat.sdk.ChatClientFactory
import chat.sdk.ChatConfig
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.core.CoreConfiguration

object CoreClientProvider : DeviceLoader<Pair<Context, ChatConfig>, ChatClient>(
    create = { InternalCoreClient.create(it.first, it.second) },
    destroy = { it.destroy() },
    isConfigurationChanged = { pair, newArg ->
        pair?.second?.let { CoreConfiguration(it) } != CoreConfiguration(newArg.second)
    }
),
    ChatClientFactory {

    private val VERSION = "1.9.2"

    /**
     * Used to create a [ChatClient].
     */
    @Synchronized
    override fun createClient(context: Context, configuration: ChatConfig): ChatClient {
        return get(Pair(context, configuration))
    }
}
