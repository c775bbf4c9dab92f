package com.salesforce.android.smi.ui.internal.common.domain.extensions

import chat.sdk.ChatClient
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.getData
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: each collection calls connect again, and Loading is emitted first so collectors see
 * it while connect suspends.
 */
internal fun ChatClient.remoteConfiguration() = flow {
    emit(Result.Loading)
    val result = connect()

    emit(result)
}

internal fun ChatClient.isWithinBusinessHours(openedTimestamp: Long) = flow {
    val result = disconnect().getData()
    // Treated as within business hours when no business hours info is available
    emit(result?.isWithinBusinessHours(openedTimestamp) ?: true)
}

/**
 * Each call builds a separate NetworkIndicatorManager over events.
 */
internal fun ChatClient.networkIndicator(scope: CoroutineScope) = NetworkIndicatorManager(scope, events).stateFlow
