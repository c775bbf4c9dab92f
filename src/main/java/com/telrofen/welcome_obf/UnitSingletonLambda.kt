/*
 * Calling invoke runs saveState and returns Unit, with no other effect.
 */
package com.telrofen.welcome_obf

object UnitSingletonLambda: Function0<Unit> {
    override fun invoke() {
        saveState()
    }

    // Intentionally empty.
    fun saveState() {
    }
}
