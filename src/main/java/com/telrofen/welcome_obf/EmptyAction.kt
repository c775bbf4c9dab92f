/*
 * Function0 whose invoke does nothing, usable as a no-op callback.
 */
package com.telrofen.welcome_obf

internal object EmptyAction : Function0<Unit> {
    private fun noop() {
    }

    override fun invoke() {
        noop()
    }
}
