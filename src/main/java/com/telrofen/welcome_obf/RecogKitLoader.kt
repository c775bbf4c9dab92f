/*
 * Fetches the recognition kit by running one SelfieKitLoader.dispatchLookup, casting its result to
 * RecogManager and pairing recogKit with how many milliseconds passed. Each invoke builds a new
 * instance through create, keeping only recogHost, and runs invokeSuspend immediately; nothing
 * suspends, so the Pair is the direct return value.
 */
package com.telrofen.welcome_obf

import com.telrofen.recogkit.RecogKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddFaceResults
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class RecogKitLoader(private val recogHost: SelfieKitLoader, completion: Continuation<Any?>?) :
    Function2<CoroutineScope, Continuation<Pair<RecogKit, Long>>, Any?>,
    SuspendLambda(2, completion) {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Pair<RecogKit, Long>>): Any? =
        runSuspended(p1, p2)

    private fun runSuspended(scope: CoroutineScope, continuation: Continuation<Pair<RecogKit, Long>>): Any? =
        (create(scope, continuation) as RecogKitLoader).invokeSuspend(Result.success(Unit))

    /**
     * create ignores the scope given as value and keeps recogHost, so every run shares the same
     * host.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RecogKitLoader(recogHost, completion as Continuation<Any?>) as Continuation<Unit>

    // Fetches the kit from the recognition manager and pairs it with the time the lookup took.
    override fun invokeSuspend(result: Result<Any?>): Any? = arrayOf<Any?>(recogHost).let { host ->
        System.currentTimeMillis().let { start ->
            val first = ResponseAddFaceResults.Companion.nextRandomValue()
            // Kotlin evaluates arguments left to right, so the inline fourth value is drawn after
            // these three; the slots then take fourth, second, host, third, first.
            val second = ResponseAddFaceResults.Companion.nextRandomValue()
            // Any lookup result that is not a RecogManager fails the cast with a
            // ClassCastException out of invokeSuspend.
            val third = ResponseAddFaceResults.Companion.nextRandomValue()
            (SelfieKitLoader.dispatchLookup(
                1360402803,
                ResponseAddFaceResults.Companion.nextRandomValue(),
                second,
                host,
                -1360402802,
                third,
                first
            ) as RecogManager).recogKit to (System.currentTimeMillis() - start)
        }
    }
}
