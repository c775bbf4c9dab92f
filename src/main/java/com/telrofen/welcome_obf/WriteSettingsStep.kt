/*
 * Transform that commit passes to the data store's updateData, applying the editor's snapshot of
 * edits to the current state.
 */
package com.telrofen.welcome_obf

internal class WriteSettingsStep(
    private val owner: DataStorePreferences.DataStoreEditor,
    private val mapper: DataStorePreferences.EditSnapshot,
) {
    suspend fun runSuspend(value: PreferencesState): PreferencesState {
        return DataStorePreferences.DataStoreEditor.Companion.applyChanges(value, mapper)
    }
}
