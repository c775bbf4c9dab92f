package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.impl.StubLocationFetcherImpl
import gi.e_2
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import si.a_2
import vi.b_2

internal object GeolocationManagerFactory : Function2<b_2, a_2, GeolocationManager> {
    override fun invoke(scope: b_2, parametersHolder: a_2): GeolocationManager {
        val locationFetcherImpl: LocationFetcher = scope.f(LocationFetcher::class, null, null)
        // A StubLocationFetcherImpl becomes null, so GeolocationManager gets no fetcher rather
        // than the stub when no location service was found.
        val locationFetcherImplWrapper =
            locationFetcherImpl.takeIf { it !is StubLocationFetcherImpl }
        // The coroutine scope uses the default dispatcher qualifier, not the IO one.
        return GeolocationManager(
            context = e_2.b(scope),
            locationFetcherImpl = locationFetcherImplWrapper,
            incodeWelcomeRepository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            coroutineScope = scope.f<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.defaultQualifier(), null)
        )
    }
}
