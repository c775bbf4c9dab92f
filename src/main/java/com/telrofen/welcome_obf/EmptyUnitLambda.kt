/*
 * Empty no-op function object that does nothing when called.
 */
package com.telrofen.welcome_obf

internal object EmptyUnitLambda: () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
