/*
 * Shared no-argument function object whose call does nothing and returns Unit.
 */
package com.telrofen.welcome_sdk.views.composables

internal object UnitAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
