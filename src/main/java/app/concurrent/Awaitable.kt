package app.concurrent

/** A result that completes once: with a value, an error or a cancellation. */
interface Awaitable {
    val isCompleted: Boolean
    val isCancelled: Boolean
    val isFaulted: Boolean
    val error: Exception?

    fun getResult(): Any?
}
