/*
 * Halves an Int with integer division, so 5 gives 2 and -5 gives -2.
 */
package com.telrofen.welcome_sdk.ui.face_match

internal object HalveLambda : Function1<Int, Int> {
    override operator fun invoke(value: Int): Int {
        return halve(value)
    }

    fun halve(i: Int): Int {
        return i / 2
    }
}
