/*
 * Commits an editor's pending edits to the encrypted data store: it snapshots the edits, applies
 * them inside updateData, publishes the result to the owner's state, then dispatches changed keys.
 * Any failure is logged and reported as false.
 */
package com.telrofen.welcome_obf

import kotlinx.coroutines.CoroutineScope

internal class CommitChanges(
    private val owner: DataStorePreferences,
    private val editor: DataStorePreferences.DataStoreEditor,
) {
    suspend fun runSuspend(scope: CoroutineScope): Boolean {
        val store = owner.dataStore.await()
        val mapper = DataStorePreferences.DataStoreEditor.Companion.takeSnapshot(editor)
        return try {
            // Read before the write so that dispatchChanges can compare the old preferences with
            // the updated ones.
            val changes = owner.readState().preferences.toMap()
            val updated = store.updateData(WriteSettingsStep(editor, mapper)::runSuspend)
            owner.state.set(updated)
            DataStorePreferences.DataStoreEditor.Companion.dispatchChanges(editor, changes, updated.preferences)
            true
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to commit SharedPreferences changes")
            false
        }
    }
}
