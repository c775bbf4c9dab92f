/*
 * Koin factory that opens the private SharedPreferences file named
 * com.telrofen.welcome_sdk.PREFERENCE_FILE using the Koin Android context.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferencesFactory : (Scope, ParametersHolder) -> SharedPreferences {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        val context: Context = scope.androidContext()
        // Within a process, Android returns the same SharedPreferences object for the same name.
        // As a result, every resolution shares one in-memory copy, and MODE_PRIVATE limits the
        // file to this app.
        return context.getSharedPreferences(
            "com.telrofen.welcome_sdk.PREFERENCE_FILE",
            Context.MODE_PRIVATE
        )
    }
}
