package com.cylanix.skillgames.rn.unity

import kotlinx.coroutines.CoroutineScope

/** Queries the replay path from the running Unity host, or returns null when there is none. */
public class QueryReplayPathHandler {
    public suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
        // The cast runs before the host check, so a non-String argument fails even with no host.
        val sceneName = args[0] as String
        return UnityHostActivity.getActiveHost()?.queryReplayPathAsync(sceneName)
    }
}
