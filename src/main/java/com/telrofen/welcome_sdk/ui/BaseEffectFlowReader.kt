package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.ui.common.BaseEffect
import kotlinx.coroutines.flow.r_2

internal class BaseEffectFlowReader(
    private val flow: r_2<BaseEffect>,
    private val activity: BaseActivity,
) {
    /**
     * Each effect must finish in handleBaseEffect before the next is read.
     */
    suspend fun run() {
        flow.collect {
            activity.handleBaseEffect(it)
        }
    }
}
