/*
 * Obtains the selfie quality kit by running one SelfieKitLoader.dispatchLookup, casting the result
 * to RecogManager and pairing selfieFaceQualityKit with the elapsed milliseconds. Each invoke goes
 * through runSuspended, where create builds a new instance sharing recogHost and invokeSuspend
 * runs on it at once, returning the Pair directly since nothing suspends.
 */
package com.telrofen.welcome_obf

import com.telrofen.recogkit.SelfieFaceQualityKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddFaceResults
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SelfieQualityLoader(private val recogHost: SelfieKitLoader, completion: Continuation<Any?>?) :
    Function2<CoroutineScope, Continuation<Pair<SelfieFaceQualityKit, Long>>, Any?>,
    SuspendLambda(2, completion) {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Pair<SelfieFaceQualityKit, Long>>): Any? =
        runSuspended(p1, p2)

    private fun runSuspended(
        scope: CoroutineScope,
        continuation: Continuation<Pair<SelfieFaceQualityKit, Long>>
    ): Any? =
        (create(scope, continuation) as SelfieQualityLoader).invokeSuspend(Result.success(Unit))

    /**
     * The scope given as value is not stored; completion is forwarded through an unchecked cast.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SelfieQualityLoader(recogHost, completion as Continuation<Any?>) as Continuation<Unit>

    // Fetches the kit from the recognition manager and pairs it with the time the lookup took.
    override fun invokeSuspend(result: Result<Any?>): Any? = arrayOf<Any?>(recogHost).let { host ->
        System.currentTimeMillis().let { start ->
            val first = ResponseAddFaceResults.Companion.nextRandomValue()
            // Draw order is first, second, third, then the inline fourth, while the call takes
            // fourth, second, host, third, first; changing the order of these lines changes each
            // argument.
            val second = ResponseAddFaceResults.Companion.nextRandomValue()
            // The elapsed time counts from before these draws, and a lookup result that is not a
            // RecogManager throws ClassCastException instead of returning.
            val third = ResponseAddFaceResults.Companion.nextRandomValue()
            (SelfieKitLoader.dispatchLookup(
                1360402803,
                ResponseAddFaceResults.Companion.nextRandomValue(),
                second,
                host,
                -1360402802,
                third,
                first
            ) as RecogManager).selfieFaceQualityKit to (System.currentTimeMillis() - start)
        }
    }
}
