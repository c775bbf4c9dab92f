/*
 * Relays the host's resume and pause callbacks to the selfie capture ViewModel, so the ViewModel's
 * onResume and onPause follow the screen's lifecycle.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel

internal class LifecycleForwardObserver(private val vm: SelfieCaptureViewModel) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = vm.onResume()
    override fun onPause(owner: LifecycleOwner) = vm.onPause()
}
