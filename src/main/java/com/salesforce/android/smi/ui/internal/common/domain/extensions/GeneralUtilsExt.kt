package com.salesforce.android.smi.ui.internal.common.domain.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.ranges.coerceIn

/**
 * Provides an empty String.
 */
internal fun String.Companion.empty(): String = ""

/**
 * Provides a String containing a single space.
 */
internal fun String.Companion.space(): String = " "

/**
 * Provides initials from a String.
 *
 * "Cat Dog First Mouse Last" will return "CL".
 */
internal fun String.initials(): String {
    // Empty pieces from repeated spaces are dropped, so " a  b " splits to "a" and "b". Blank
    // input gives "".
    val splitName = this.trim().split(" ").filter { it.isNotEmpty() }
    val first = if (splitName.isNotEmpty()) splitName.first().first().uppercase() else ""
    // A single word yields one letter, since the first and last words would be the same.
    val last = if (splitName.size > 1) splitName.last().first().uppercase() else ""
    return first + last
}

/**
 * Returns integer if non-negative or default value.
 */
internal fun Int.nonNegativeOr(default: Int): Int = if (this < 0) default else this

/**
 * Guarantees a wait time before continuing with the wrapped
 * [block] of code.
 *
 * For example if delayMs = 1000 and your block takes 300ms the
 * resolution of the block will take 1 second. If your block takes
 * 1200ms then the resolution of the block will take 1.2 seconds.
 */
internal suspend inline fun <reified T> minimumWait(delayMs: Long, block: suspend () -> T): T {
    val startTime = CurrentTime.instance.currentTimeMillis()
    val result: T = block()
    val endTime = CurrentTime.instance.currentTimeMillis()
    val elapsedTime = endTime - startTime
    val remainingDelay = delayMs - elapsedTime
    // Clamped to 0..delayMs: a block slower than delayMs adds no wait (1000 - 1200 = -200 becomes
    // 0), and a negative elapsed time never waits longer than delayMs. With 300ms elapsed, the
    // wait is 700ms.
    delay(remainingDelay.coerceIn(0, delayMs))
    return result
}

/**
 * Creates a [StateFlow] from a base [Flow] offering an [initialValue]
 * that can then be mutated.
 *
 * Returns a [MutableStateFlow]
 */
internal fun <T> Flow<T>.mutableStateIn(
    scope: CoroutineScope,
    initialValue: T,
): MutableStateFlow<T> = MutableStateFlow(initialValue).also { stateFlow ->
    scope.launch { collect(stateFlow) }
}
