package com.telrofen.welcome_obf

import gi.e_2
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object AppIdFactory : Function2<b_2, a_2, String> {

    override fun invoke(scope: b_2, parametersHolder: a_2): String {
        // Passes the application context to AppInfoProvider to derive the app id.
        return AppInfoProvider.getAppId(e_2.a(scope).applicationContext)
    }
}
