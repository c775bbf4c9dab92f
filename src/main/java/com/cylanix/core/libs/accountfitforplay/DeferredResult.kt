/*
 * Lets the screen finish a waiting caller by completing its deferred with a result.
 */
package com.cylanix.core.libs.accountfitforplay

import kotlinx.coroutines.CompletableDeferred

class DeferredResult(
    private val deferred: CompletableDeferred<FitForPlayResult>,
) {
    fun complete(result: FitForPlayResult) {
        deferred.complete(result)
    }
}
