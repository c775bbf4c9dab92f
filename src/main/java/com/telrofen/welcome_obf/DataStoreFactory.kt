package com.telrofen.welcome_obf

import gi.e_2
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object DataStoreFactory : Function2<b_2, a_2, androidx.datastore.core.g_2> {
    override fun invoke(scope: b_2, p2: a_2): androidx.datastore.core.g_2 {
        // IncodePreferencesManager builds the data store from the Context taken from the scope.
        return IncodePreferencesManager.createDataStore(e_2.b(scope))
    }
}
