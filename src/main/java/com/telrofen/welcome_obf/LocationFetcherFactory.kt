/*
 * Koin factory that chooses a LocationFetcher for the device. It returns GoogleLocationFetcherImpl
 * when PlayServicesChecker reports availability, HuaweiLocationFetcherImpl when
 * HmsAvailabilityChecker does, and StubLocationFetcherImpl otherwise.
 */
package com.telrofen.welcome_obf

import android.content.Context
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.impl.GoogleLocationFetcherImpl
import com.telrofen.welcome_sdk.ui.geolocation.impl.HuaweiLocationFetcherImpl
import com.telrofen.welcome_sdk.ui.geolocation.impl.StubLocationFetcherImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import mobileservices.HmsAvailabilityChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationFetcherFactory : (Scope, ParametersHolder) -> LocationFetcher {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocationFetcher {
        val context: Context = scope.androidContext()
        // The branches are tested in order, so a device where both checks pass gets
        // GoogleLocationFetcherImpl. The checks run once per resolution, not once per location
        // request.
        return when {
            PlayServicesChecker.isPlayServicesAvailable(context) -> GoogleLocationFetcherImpl(context)
            // When both checks fail, the stub is returned. GeolocationManagerFactory turns that
            // stub into a null fetcher.
            HmsAvailabilityChecker.isAvailable(context) -> HuaweiLocationFetcherImpl(context)
            else -> StubLocationFetcherImpl()
        }
    }
}
