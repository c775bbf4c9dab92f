/*
 * Holds AutoCloseables, some under string keys, until closeAll closes them once. After that, any
 * closeable that is added is closed at once instead of being stored. The map and the set share one
 * lock, while the closed flag is volatile and read outside it.
 */
package app.viewmodel2

internal class CloseableTracker {
	@Volatile
	private var closed: Boolean = false

	private val lock: LockObject = LockObject()
	private val keyedCloseables: MutableMap<String, AutoCloseable> = LinkedHashMap()
	private val closeableSet: MutableSet<AutoCloseable> = LinkedHashSet()

	fun addCloseable(closeable: AutoCloseable) {
		if (closed) {
			closeQuietly(closeable)
			return
		}
		synchronized(lock) { closeableSet.add(closeable) }
	}

	fun putCloseable(key: String, closeable: AutoCloseable) {
		if (closed) {
			closeQuietly(closeable)
			return
		}
		// Replacing a key closes the old value outside the lock, and put returns null for a new
		// key, which closeQuietly skips.
		val previous: AutoCloseable? = synchronized(lock) { keyedCloseables.put(key, closeable) }
		closeQuietly(previous)
	}

	fun closeAll() {
		if (closed) return

		closed = true

		synchronized(lock) {
			// Keyed entries are closed but left in the map, so getCloseable can still return them
			// afterwards.
			for (closeable: AutoCloseable in keyedCloseables.values) {
				closeQuietly(closeable)
			}
			for (closeable: AutoCloseable in closeableSet) {
				closeQuietly(closeable)
			}
			closeableSet.clear()
		}
	}

	fun getCloseable(key: String): AutoCloseable? {
		return synchronized(lock) { keyedCloseables.get(key) }
	}

	private fun closeQuietly(closeable: AutoCloseable?) {
		if (closeable != null) {
			try {
				closeable.close()
			} catch (e: Exception) {
				// A failing close is rethrown wrapped in RuntimeException, which ends closeAll's
				// loop at that entry.
				throw RuntimeException(e)
			}
		}
	}
}
