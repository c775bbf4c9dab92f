/*
 * Keeps per-screen state across configuration changes: a UUID and a one-shot result signal that
 * the activity collects.
 */
package com.cylanix.core.libs.velbevo

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

class ModalActivityViewModel : ViewModel() {

    private var uuid: String? = null
    private val signalFlow = MutableStateFlow<Unit?>(null)
    /**
     * Nulls are dropped, so nothing emits until signal(); since the state stays Unit, later calls
     * emit nothing, and late collectors still receive it.
     */
    private val resultFlow = signalFlow.mapNotNull { it }.distinctUntilChanged()

    fun signal() {
        signalFlow.value = Unit
    }

    fun getResultFlow() = resultFlow

    fun setUuid(uuid: String) {
        this.uuid = uuid
    }

}
