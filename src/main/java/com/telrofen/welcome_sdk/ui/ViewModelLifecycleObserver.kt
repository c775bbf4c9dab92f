/*
 * Once added to a lifecycle, relays its resume and pause events to the view model's onResume and
 * onPause.
 */
package com.telrofen.welcome_sdk.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.telrofen.welcome_sdk.ui.common.BaseViewModel

internal class ViewModelLifecycleObserver(
    private val model: BaseViewModel<*>,
) : DefaultLifecycleObserver {
    /**
     * The owner argument is ignored; only the event reaches the model.
     */
    override fun onResume(owner: LifecycleOwner) {
        model.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        model.onPause()
    }
}
