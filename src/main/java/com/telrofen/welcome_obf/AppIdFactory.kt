/*
 * Koin factory that yields the app identifier string from AppInfoProvider.getAppId. It needs an
 * Android application registered with Koin at startup, or androidApplication() throws.
 */
package com.telrofen.welcome_obf

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppIdFactory : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String {
        return AppInfoProvider.getAppId(scope.androidApplication().applicationContext)
    }
}
