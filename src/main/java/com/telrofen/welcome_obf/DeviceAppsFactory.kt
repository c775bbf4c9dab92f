/*
 * Koin factory that supplies the List<PhoneCountry> built by PhoneCountryLoader.loadPhoneCountries
 * from the Koin Android context.
 */
package com.telrofen.welcome_obf

import android.content.Context
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceAppsFactory : (Scope, ParametersHolder) -> List<PhoneCountry> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): List<PhoneCountry> {
        val context: Context = scope.androidContext()
        // The loader runs each time this factory is invoked. Whether the list is reused depends on
        // how the definition is registered.
        return PhoneCountryLoader.loadPhoneCountries(context)
    }
}
