package com.telrofen.welcome_sdk.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: one [state] the screen renders, and [baseEffects] the
 * hosting BaseActivity handles (bindViewModel). Resume and pause reach [onResume] / [onPause].
 */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {

    val _state: MutableStateFlow<S> = MutableStateFlow(initialState)

    val state: StateFlow<S> = _state.asStateFlow()

    val _baseEffects: MutableSharedFlow<BaseEffect> = MutableSharedFlow(extraBufferCapacity = 1)

    val baseEffects: SharedFlow<BaseEffect> = _baseEffects.asSharedFlow()

    /** Asks the activity to close once the module's result has been published. */
    protected fun optionallyCloseScreen() {
        viewModelScope.launch { _baseEffects.emit(BaseEffect.CloseScreen) }
    }

    private var initialized = false

    /** Runs [onFirstInitialize] once per view model (the activity calls it on every create). */
    fun initialize() {
        if (initialized) return
        initialized = true
        onFirstInitialize()
    }

    /** The screen's first start: a view model that starts work by itself does it here. */
    protected open fun onFirstInitialize() {}

    open fun onResume() {}

    open fun onPause() {}
}
