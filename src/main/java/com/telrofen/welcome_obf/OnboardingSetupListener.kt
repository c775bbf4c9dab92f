package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener
import com.telrofen.welcome_sdk.modules.BaseModule

/** Internal listener of a flow start: the session, each module as it starts, and the end. */
interface OnboardingSetupListener : OnboardingSessionListener {
    fun onModuleStarted(module: BaseModule) {}
    fun onSuccess() {}
}
