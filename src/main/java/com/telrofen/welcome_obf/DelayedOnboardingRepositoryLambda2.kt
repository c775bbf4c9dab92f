/*
 * A singleton adapter that packs the three values zipped in submitConsent into a Triple, in the
 * order requestId, moduleName, sessionId. invoke takes untyped arguments and casts them, so an
 * argument of the wrong type fails with ClassCastException before combine runs.
 */
package com.telrofen.welcome_obf

internal object DelayedOnboardingRepositoryLambda2 : kotlin.jvm.functions.Function3<Any, Any, Any, Any> {
    private var stepA = 0
    private var stepB = 1
    private var initStepA = 0
    private var initStepB = 1

    init {
        initStepB = (initStepA + 83) % 128
    }

    fun combine(requestId: Long, moduleName: String, sessionId: Long): Triple<Long, String, Long> {
        val triple = Triple(requestId, moduleName, sessionId)
        val i = stepA + 117
        stepB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return triple
    }

    override fun invoke(requestId: Any, moduleName: Any, sessionId: Any): Any {
        stepA = (stepB + 19) % 128
        val triple = combine(requestId as Long, moduleName as String, sessionId as Long)
        stepB = (stepA + 51) % 128
        return triple
    }
}
