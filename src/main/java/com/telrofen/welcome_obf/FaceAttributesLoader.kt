/*
 * Runs one lookup through SelfieKitLoader.dispatchLookup, casts its result to RecogManager and
 * returns that manager's faceAttributesDetectorKit paired with the elapsed milliseconds. invoke
 * passes through runSuspended, which uses create to build a fresh instance sharing recogHost and
 * runs invokeSuspend on it at once, so the Pair comes straight back.
 */
package com.telrofen.welcome_obf

import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddFaceResults
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class FaceAttributesLoader(private val recogHost: SelfieKitLoader, completion: Continuation<Any?>?) :
    Function2<CoroutineScope, Continuation<Pair<FaceAttributesDetectorKit, Long>>, Any?>,
    SuspendLambda(2, completion) {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Pair<FaceAttributesDetectorKit, Long>>): Any? =
        runSuspended(p1, p2)

    private fun runSuspended(
        scope: CoroutineScope,
        continuation: Continuation<Pair<FaceAttributesDetectorKit, Long>>
    ): Any? =
        (create(scope, continuation) as FaceAttributesLoader).invokeSuspend(Result.success(Unit))

    /**
     * The value argument, the coroutine scope here, is not stored; only completion is passed on,
     * through an unchecked cast.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FaceAttributesLoader(recogHost, completion as Continuation<Any?>) as Continuation<Unit>

    // Fetches the kit from the recognition manager and pairs it with the time the lookup took.
    override fun invokeSuspend(result: Result<Any?>): Any? = arrayOf<Any?>(recogHost).let { host ->
        System.currentTimeMillis().let { start ->
            val first = ResponseAddFaceResults.Companion.nextRandomValue()
            // Values are drawn as first, second, third, then a fourth inline, but passed in the
            // order fourth, second, host, third, first, so reordering these lines changes every
            // slot.
            val second = ResponseAddFaceResults.Companion.nextRandomValue()
            // start is read before these draws, so the elapsed time also covers them, the lookup,
            // the cast and the property read.
            val third = ResponseAddFaceResults.Companion.nextRandomValue()
            (SelfieKitLoader.dispatchLookup(
                1360402803,
                ResponseAddFaceResults.Companion.nextRandomValue(),
                second,
                host,
                -1360402802,
                third,
                first
            ) as RecogManager).faceAttributesDetectorKit to (System.currentTimeMillis() - start)
        }
    }
}
