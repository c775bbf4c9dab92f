/*
 * Supplies a data-store transform that applies an editor's snapshot of edits to the current state.
 * Also keeps a counter-based cache of the calling thread id.
 */
package com.telrofen.welcome_obf

class MigrationStep internal constructor(
    private val owner: DataStorePreferences.DataStoreEditor,
    private val mapper: DataStorePreferences.EditSnapshot,
) {
    suspend fun runSuspend(value: PreferencesState): PreferencesState {
        return DataStorePreferences.DataStoreEditor.Companion.applyChanges(value, mapper)
    }

    companion object {
        @JvmField
        var callCount: Int = 0

        @JvmField
        var cachedThreadId: Int = 0

        // Re-reads the thread id only once every 6516040 calls.
        @JvmStatic
        fun threadId(): Int {
            // For example, on the first call count is 0 and so is the remainder, so the tid is
            // read. Calls with count 1 through 6516039 return the cached value.
            val count = callCount
            val remainder = count % 6516040
            callCount = count + 1
            if (remainder != 0) {
                return cachedThreadId
            }
            cachedThreadId = android.os.Process.myTid()
            return cachedThreadId
        }
    }
}
