/*
 * Looks up a RecogManager through SelfieKitLoader.dispatchLookup and returns its
 * selfieFaceDetectorKit together with the milliseconds measured around that lookup. invoke calls
 * runSuspended, which makes a fresh copy through create holding the same recogHost and calls
 * invokeSuspend on it directly; with no suspension point, the Pair is returned at once.
 */
package com.telrofen.welcome_obf

import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddFaceResults
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SelfieDetectorLoader(private val recogHost: SelfieKitLoader, completion: Continuation<Any?>?) :
    Function2<CoroutineScope, Continuation<Pair<SelfieFaceDetectorKit, Long>>, Any?>,
    SuspendLambda(2, completion) {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Pair<SelfieFaceDetectorKit, Long>>): Any? =
        runSuspended(p1, p2)

    private fun runSuspended(
        scope: CoroutineScope,
        continuation: Continuation<Pair<SelfieFaceDetectorKit, Long>>
    ): Any? =
        (create(scope, continuation) as SelfieDetectorLoader).invokeSuspend(Result.success(Unit))

    /**
     * Only completion is kept, via an unchecked cast; the value passed in, the scope, is dropped.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SelfieDetectorLoader(recogHost, completion as Continuation<Any?>) as Continuation<Unit>

    // Fetches the kit from the recognition manager and pairs it with the time the lookup took.
    override fun invokeSuspend(result: Result<Any?>): Any? = arrayOf<Any?>(recogHost).let { host ->
        System.currentTimeMillis().let { start ->
            val first = ResponseAddFaceResults.Companion.nextRandomValue()
            // The fourth value is drawn inline after first, second and third, and the call
            // receives them as fourth, second, host, third, first, so moving any draw shifts what
            // each slot gets.
            val second = ResponseAddFaceResults.Companion.nextRandomValue()
            // Timing starts before these draws, so the duration includes them, dispatchLookup, the
            // cast to RecogManager and the property read.
            val third = ResponseAddFaceResults.Companion.nextRandomValue()
            (SelfieKitLoader.dispatchLookup(
                1360402803,
                ResponseAddFaceResults.Companion.nextRandomValue(),
                second,
                host,
                -1360402802,
                third,
                first
            ) as RecogManager).selfieFaceDetectorKit to (System.currentTimeMillis() - start)
        }
    }
}
