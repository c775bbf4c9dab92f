package com.telrofen.welcome_sdk.ui.common

/** One-off effects a screen's view model asks of its activity (see BaseActivity.handleBaseEffect). */
sealed class BaseEffect {
    /** The module is done: the screen closes when the flow signals it (or after a timeout). */
    object CloseScreen : BaseEffect()
}
