package com.telrofen.welcome_obf

import android.content.Context
import gi.e_2
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object DeviceAppsFactory : Function2<b_2, a_2, List<PhoneCountry>> {
    override fun invoke(scope: b_2, p2: a_2): List<PhoneCountry> {
        val context: Context = e_2.b(scope)
        // Delegates to PhoneCountryLoader with the Context taken from the scope.
        return PhoneCountryLoader.loadPhoneCountries(context)
    }
}
