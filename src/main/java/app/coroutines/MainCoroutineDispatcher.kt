package app.coroutines

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Sealed base for this package's main-thread coroutine dispatchers, adding Delay and an
 * immediate() variant.
 */
@OptIn(InternalCoroutinesApi::class)
internal sealed class MainCoroutineDispatcher :
    kotlinx.coroutines.MainCoroutineDispatcher(),
    Delay {
    abstract fun immediate(): MainCoroutineDispatcher
}
