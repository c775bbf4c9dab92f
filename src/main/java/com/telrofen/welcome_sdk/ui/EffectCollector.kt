/*
 * Relays the view model's baseEffects flow to the activity's handleBaseEffect, one effect at a
 * time.
 */
package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.ui.common.BaseViewModel

internal class EffectCollector(
    private val model: BaseViewModel<*>,
    private val activity: BaseActivity,
) {
    /**
     * Stops only when that flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        model.baseEffects.collect {
            activity.handleBaseEffect(it)
        }
    }
}
