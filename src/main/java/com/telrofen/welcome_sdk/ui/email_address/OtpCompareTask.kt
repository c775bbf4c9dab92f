/*
 * Starts an OTP check: it sets two state flags, waits one second, then passes the code to the
 * model's compareOtpInternal. The companion object separately counts calls and caches the process
 * CPU time.
 */
package com.telrofen.welcome_sdk.ui.email_address

import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class OtpCompareTask internal constructor(
    private val model: EmailAddressViewModel,
    private val otp: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Sets the fourth state field to true and the eighth to false, keeping the rest.
        model._state.update {
            it.copy(
                it.component1(), it.component2(), it.component3(), true, it.component5(), it.component6(),
                it.component7(), false, it.component9(), it.component10(), it.component11(),
            )
        }
        // Cancelling the coroutine during this delay leaves the flags set and skips the
        // comparison.
        delay(1000L)
        model.compareOtpInternal(otp)
    }

    companion object {
        @JvmField
        var invocationsCount = 0

        @JvmField
        var callResult = 0

        // Refreshes the cached CPU time only once every 6487947 calls.
        @JvmStatic
        fun nextElapsedCpuTime(): Int {
            // For example, call 0 refreshes, calls 1 through 6487946 return the cached value, and
            // call 6487947 refreshes again.
            val counter = invocationsCount
            val modulus = counter % 6487947
            invocationsCount = counter + 1
            if (modulus != 0) {
                return callResult
            }
            callResult = Process.getElapsedCpuTime().toInt()
            return callResult
        }
    }
}
