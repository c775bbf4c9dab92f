/*
 * Koin factory that hands creation of the DataStore<PreferencesState> to
 * IncodePreferencesManager.createDataStore, passing the Koin Android context.
 */
package com.telrofen.welcome_obf

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataStoreFactory : (Scope, ParametersHolder) -> androidx.datastore.core.DataStore<PreferencesState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): androidx.datastore.core.DataStore<PreferencesState> {
        return IncodePreferencesManager.createDataStore(scope.androidContext())
    }
}
