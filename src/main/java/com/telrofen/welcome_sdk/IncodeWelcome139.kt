/*
 * Passes every Throwable it receives straight to the VerifyListener's onError, without logging it.
 */
package com.telrofen.welcome_sdk

internal class IncodeWelcome139(private val verifyListener: IncodeWelcome.VerifyListener) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        verifyListener.onError(throwable)
    }
}
