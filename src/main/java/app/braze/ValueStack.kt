/*
 * Tracks a current value and a history ordered by when each value last became current, matching
 * entries by reference rather than equals(). replaceValue moves a value to the end and makes it
 * current. removeValue drops it and, if it was current, falls back to the latest remaining entry.
 * A separate identity set of started values is kept apart from the history.
 */
package app.braze

import java.util.Collections
import java.util.IdentityHashMap

internal class ValueStack<T : Any> {

    var value: T? = null
        private set

    private val startedValues: MutableSet<T> = Collections.newSetFromMap(IdentityHashMap<T, Boolean>())
    private val valueHistory: MutableList<T> = mutableListOf()

    fun getStartedValues(): List<T> = startedValues.toList()

    fun hasStartedValues(): Boolean = startedValues.isNotEmpty()

    fun addStartedValue(value: T): Boolean = startedValues.add(value)

    fun removeStartedValue(value: T): Boolean = startedValues.remove(value)

    fun removeValue(value: T): PauseTransition<T> {
        valueHistory.removeByIdentity(value)

        val wasCurrent = this.value === value
        // For example, with history [A, B] and B current, removing B makes A current, while
        // removing A keeps B.
        val nextCurrent = if (wasCurrent) valueHistory.lastOrNull() else this.value

        this.value = nextCurrent

        return PauseTransition(wasCurrent = wasCurrent, nextCurrent = nextCurrent)
    }

    fun replaceValue(value: T): T? {
        val previous = this.value
        valueHistory.removeByIdentity(value)
        valueHistory.add(value)
        this.value = value
        return previous
    }

    // Removes the first element that is the same instance as value, ignoring equals().
    private fun MutableList<T>.removeByIdentity(value: T) {
        val index = indexOfFirst { it === value }
        if (index >= 0) {
            removeAt(index)
        }
    }

}
