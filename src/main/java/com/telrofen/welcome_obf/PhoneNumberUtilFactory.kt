/*
 * Koin factory that creates a libphonenumber PhoneNumberUtil from the application context. The
 * Android edition of the library reads its metadata through that context.
 */
package com.telrofen.welcome_obf

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhoneNumberUtilFactory : (Scope, ParametersHolder) -> PhoneNumberUtil {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneNumberUtil {
        return PhoneNumberUtil.createInstance(scope.androidApplication().applicationContext)
    }
}
