/*
 * Koin factory that assembles a GeolocationManager from four dependencies: the Android context,
 * the scope's LocationFetcher, the IncodeWelcomeRepository, and the CoroutineScope bound under
 * DispatcherQualifiers.defaultQualifier(). Its only logic is a filter on the fetcher.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.impl.StubLocationFetcherImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeolocationManagerFactory : (Scope, ParametersHolder) -> GeolocationManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GeolocationManager {
        val locationFetcherImpl: LocationFetcher = scope.get(LocationFetcher::class, null, null)
        // A StubLocationFetcherImpl becomes null, so GeolocationManager receives null instead of
        // the stub. Any other fetcher passes through unchanged.
        val locationFetcherImplWrapper =
            locationFetcherImpl.takeIf { it !is StubLocationFetcherImpl }
        return GeolocationManager(
            context = scope.androidContext(),
            locationFetcherImpl = locationFetcherImplWrapper,
            incodeWelcomeRepository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            coroutineScope = scope.get<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.defaultQualifier(), null)
        )
    }
}
