/*
 * Checks the order in which CloseableTracker closes things, and two view-model helpers: the
 * default key and the default factory. Each Probe records its name in a shared list when it is
 * closed, so the list shows when and in what order closing happened.
 */
package app.viewmodel2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CloseableTrackerTest {
    private class Probe(val name: String, val closed: MutableList<String>) : AutoCloseable {
        override fun close() { closed += name }
    }

    @Test
    fun replacingAKeyClosesThePreviousOneAndCloseAllClosesTheRest() {
        val closed = mutableListOf<String>()
        val tracker = CloseableTracker()
        // Putting a second closeable under the same key closes the first one at once.
        tracker.putCloseable("scope", Probe("a", closed))
        tracker.putCloseable("scope", Probe("b", closed))
        // addCloseable takes no key, so nothing is replaced.
        tracker.addCloseable(Probe("c", closed))
        assertEquals(listOf("a"), closed)

        tracker.closeAll()

        // closeAll closes what is left, here in the order b then c.
        assertEquals(listOf("a", "b", "c"), closed)
    }

    @Test
    fun whatIsAddedAfterCloseAllIsClosedAtOnce() {
        val closed = mutableListOf<String>()
        // The tracker is already closed before anything is added.
        val tracker = CloseableTracker().apply { closeAll() }

        tracker.addCloseable(Probe("late", closed))
        tracker.putCloseable("k", Probe("keyed", closed))

        // After closeAll, each closeable is closed the moment it is added, keyed or not.
        assertEquals(listOf("late", "keyed"), closed)
        // The keyed one is closed and not kept.
        assertNull(tracker.getCloseable("k"))
    }

    @Test
    fun theDefaultKeyNamesTheClassAndTheDefaultFactoryNeedsANoArgumentConstructor() {
        // The key is a fixed prefix plus the class's qualified name, with a dot for the nested
        // class.
        assertEquals("androidx.lifecycle.ViewModelProvider.DefaultKey:app.viewmodel2.CloseableTrackerTest.Plain",
            ViewModelHelper.getDefaultKey(Plain::class))
        // The default factory builds the class through its no-argument constructor.
        assertEquals(Plain::class.java, ModelRegistry.instance.create(Plain::class.java).javaClass)
    }

    /**
     * Public with a no-argument constructor, as the default factory needs.
     */
    class Plain : androidx.lifecycle.ViewModel()
}
