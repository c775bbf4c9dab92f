package com.cylanix.skillgames.rn.unity

import kotlinx.coroutines.CoroutineScope

/** Queries the daily reward time from the running Unity host, or returns null when there is none. */
public class QueryDailyRewardTimeHandler {
    /**
     * Returns null without querying when no host is active. Scope and args are ignored.
     */
    public suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
        UnityHostActivity.getActiveHost()?.queryDailyRewardTimeAsync()
}
