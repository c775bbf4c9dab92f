/*
 * Forwards each BaseEffect emitted by the flow to the activity's handleBaseEffect, in emission
 * order.
 */
package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.flow.Flow

internal class BaseEffectFlowCollector(
    private val flow: Flow<BaseEffect>,
    private val activity: BaseActivity,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect {
            activity.handleBaseEffect(it)
        }
    }
}
