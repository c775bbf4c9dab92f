/*
 * Flow collector that copies each emitted PreferencesState into the owner's shared state
 * reference.
 */
package com.telrofen.welcome_obf

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsCollector<T>(
    private val owner: DataStorePreferences,
) : FlowCollector<PreferencesState> {
    override suspend fun emit(value: PreferencesState) {
        owner.state.set(value)
    }
}
