/*
 * Passes each BaseEffect from the given flow to the activity's handleBaseEffect, one at a time.
 */
package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.flow.Flow

internal class BaseEffectFlowReader(
    private val flow: Flow<BaseEffect>,
    private val activity: BaseActivity,
) {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect {
            activity.handleBaseEffect(it)
        }
    }
}
