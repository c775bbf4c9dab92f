package com.cylanix.skillgames.rn.unity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asks the running Unity host to reveal a scene and suspends until the host reports back. */
public class RevealSceneHandler {
    /**
     * The cast runs before the host lookup, so a non-String first argument fails even when no host
     * is active.
     */
    public suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
        val sceneName = args[0] as String
        // Suspends until the host invokes the callback. A missing host throws inside this block,
        // which fails the call at once.
        suspendCancellableCoroutine<Unit> { continuation ->
            val host = UnityHostActivity.getActiveHost()
                ?: throw IllegalStateException("Unity host is unavailable")
            host.revealScene(sceneName, ResumeUnitIfActive(continuation))
        }
        return Unit
    }
}
