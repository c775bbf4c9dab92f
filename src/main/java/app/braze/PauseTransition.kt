/*
 * Reports whether a removed ValueStack entry was current and what is now current.
 */
package app.braze

internal data class PauseTransition<T>(
    val wasCurrent: Boolean,
    val nextCurrent: T?
)
