package com.telrofen.welcome_obf

import gi.e_2
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object PhoneNumberUtilFactory : Function2<b_2, a_2, PhoneNumberUtil> {

    override fun invoke(scope: b_2, p2: a_2): PhoneNumberUtil {
        // Uses the application context so the instance does not keep an Activity alive.
        return PhoneNumberUtil.createInstance(e_2.a(scope).applicationContext)
    }
}
