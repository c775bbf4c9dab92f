package app.coroutines

import kotlinx.coroutines.E0_2
import kotlinx.coroutines.W_2

internal sealed class MainCoroutineDispatcher :
    E0_2(),
    W_2 {
    /**
     * Each subclass returns its own variant; callers always get a MainCoroutineDispatcher back.
     */
    abstract fun immediate(): MainCoroutineDispatcher
}
