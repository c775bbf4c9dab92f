package com.cylanix.libs.prirovo.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Creates the CoroutineScope used by the PriroVo component.
 */
class CoroutineScopeFactory {
    /**
     * Every call returns a new, independent scope that nothing here cancels, so the caller owns
     * its lifetime.
     */
    fun createScope(): CoroutineScope = CoroutineScope(Dispatchers.Default)

    companion object
}
