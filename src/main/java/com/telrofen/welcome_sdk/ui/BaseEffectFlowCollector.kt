package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.flow.r_2

internal class BaseEffectFlowCollector(
    private val flow: r_2<BaseEffect>,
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
