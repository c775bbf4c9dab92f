/*
 * Provides one shared callback that does nothing, for parameters that need a () -> Unit.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
