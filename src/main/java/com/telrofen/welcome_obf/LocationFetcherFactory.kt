package com.telrofen.welcome_obf

import android.content.Context
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.impl.GoogleLocationFetcherImpl
import com.telrofen.welcome_sdk.ui.geolocation.impl.HuaweiLocationFetcherImpl
import com.telrofen.welcome_sdk.ui.geolocation.impl.StubLocationFetcherImpl
import gi.e_2
import mobileservices.HmsAvailabilityChecker
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object LocationFetcherFactory : Function2<b_2, a_2, LocationFetcher> {
    override fun invoke(scope: b_2, parametersHolder: a_2): LocationFetcher {
        val context: Context = e_2.b(scope)
        // Branch order sets priority. Play Services wins when both it and HMS are available, and
        // the stub is used only when neither is.
        return when {
            PlayServicesChecker.isPlayServicesAvailable(context) -> GoogleLocationFetcherImpl(context)
            HmsAvailabilityChecker.isAvailable(context) -> HuaweiLocationFetcherImpl(context)
            else -> StubLocationFetcherImpl()
        }
    }
}
