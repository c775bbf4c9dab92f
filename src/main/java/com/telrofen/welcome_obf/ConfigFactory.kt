package com.telrofen.welcome_obf

import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object ConfigFactory : Function2<b_2, a_2, IdScanSettings> {

    override fun invoke(scope: b_2, params: a_2): IdScanSettings {
        // Ignores scope and parameters and always returns IdScanSettings.defaults().
        return IdScanSettings.defaults()
    }
}
