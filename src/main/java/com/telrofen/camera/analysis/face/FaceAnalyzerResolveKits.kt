/*
 * Holds the suspended state of FaceAnalyzer.resolveKits as a continuation. It stores the resume
 * result and label so resolveKits can continue where it stopped. It also keeps a cached
 * elapsed-realtime value that is refreshed only on some calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telrofen.camera.analysis.face

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FaceAnalyzerResolveKits(
    private val analyzer: FaceAnalyzer,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var state: Int = 0
    var frameAnalyzerWrapper: Result<Any?> = Result.success(null)
    var config: Any? = null

    public override fun invokeSuspend(frameAnalyzerWrapper: Result<Any?>): Any? {
        this.frameAnalyzerWrapper = frameAnalyzerWrapper
        // Marks the call as resumed for the resolveKits state machine
        this.state = this.state or Int.MIN_VALUE
        return analyzer.resolveKits(this)
    }

    companion object {
        @JvmField
        var callCounter: Int = 0

        @JvmField
        var cachedUptime: Int = 0

        // Refreshes the cached uptime value once every 7122173 calls
        @JvmStatic
        fun uptimeToken(): Int {
            val value = callCounter
            // The counter starts at 0, so the first call reads the clock; the next refresh comes
            // when the counter reaches 7122173.
            val remainder = value % 7122173
            callCounter = value + 1
            if (remainder != 0) {
                return cachedUptime
            }
            // toInt keeps only the low 32 bits of the millisecond count.
            cachedUptime = SystemClock.elapsedRealtime().toInt()
            return cachedUptime
        }
    }
}
