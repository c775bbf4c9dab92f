package com.salesforce.android.smi.ui.internal.common.domain.extensions

import chat.sdk.ChatClient
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.getData
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: each collection calls retrieveRemoteConfiguration again, and Loading is emitted first
 * so collectors see it while that call suspends.
 */
internal fun ChatClient.remoteConfiguration() = flow {
    emit(Result.Loading)
    val result = retrieveRemoteConfiguration()

    emit(result)
}

internal fun ChatClient.isWithinBusinessHours(openedTimestamp: Long) = flow {
    val result = retrieveBusinessHours().getData()
    // Treated as within business hours when no business hours info is available
    emit(result?.isWithinBusinessHours(openedTimestamp) ?: true)
}

/**
 * Each call builds a separate NetworkIndicatorManager over events.
 */
internal fun ChatClient.networkIndicator(scope: CoroutineScope) = NetworkIndicatorManager(scope, events).stateFlow
