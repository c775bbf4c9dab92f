/*
 * Finishes a selfie scan sync. DelayedOnboardingRepository2Lambda5 ignores the Long it receives,
 * looks up the selfie scan by the id fixed at construction, and hands that scan to
 * MarkSelfieScanFunction. MarkSelfieScanFunction then writes back a copy with isSynced set to
 * true. Its companion also provides threadToken, a counter-based cache of the thread id.
 */
package com.telrofen.welcome_obf

import android.os.Process
import io.reactivex.CompletableSource

internal class DelayedOnboardingRepository2Lambda5(
    private val repository: DelayedOnboardingRepository2,
    private val id: Long,
) : (Long) -> CompletableSource {
    /**
     * value is never read; the scan looked up is always the one whose id was given to the
     * constructor.
     */
    fun updateSelfieScan(
        value: Long,
    ): CompletableSource {
        val scan = repository.database
            .selfieScanDao()
            .findById(id)
        val function: (SelfieScanEntity) -> CompletableSource = MarkSelfieScanFunction(repository)
        val completable = scan.flatMapCompletable(function)
        val i = stepA + 21
        stepB = i % 128
        if (i % 2 == 0) {
            84 / 0
        }
        return completable
    }

    override fun invoke(value: Long): CompletableSource {
        val i = stepA + 5
        stepB = i % 128
        val parity = i % 2
        val completable = updateSelfieScan(value)
        if (parity == 0) {
            50 / 0
        }
        stepB = (stepA + 3) % 128
        return completable
    }

    companion object {
        private var stepA = 0
        private var stepB = 1
    }
}

class MarkSelfieScanFunction internal constructor(
    private val repository: DelayedOnboardingRepository2,
) : (SelfieScanEntity) -> CompletableSource {

    fun markSynced(scan: SelfieScanEntity): CompletableSource {
        stepB = (stepA + 99) % 128
        // copy keeps every other field as read and changes only isSynced, so the update writes
        // back the rest of the scan unchanged.
        val completable = repository.database.selfieScanDao()
            .update(
                scan.copy(
                    isSynced = true,
                ),
            )
        val i = stepB + 21
        stepA = i % 128
        if (i % 2 != 0) {
            70 / 0
        }
        return completable
    }

    override fun invoke(scan: SelfieScanEntity): CompletableSource {
        stepB = (stepA + 39) % 128
        val completable = markSynced(scan)
        val i = stepB + 93
        stepA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return completable
    }

    companion object {
        private var stepA = 0
        private var stepB = 1

        @JvmField
        var callCount = 0

        @JvmField
        var cachedThreadId = 0

        /** Returns the current thread id, re-reading it only once every 8584998 calls. */
        @JvmStatic
        fun threadToken(): Int {
            // Call 0 has remainder 0, so it reads Process.myTid(). Calls 1 through 8584997 return
            // that cached value, and call 8584998 reads the id again.
            val count = callCount
            val remainder = count % 8584998
            callCount = count + 1
            if (remainder != 0) {
                return cachedThreadId
            }
            cachedThreadId = Process.myTid()
            return cachedThreadId
        }
    }
}
