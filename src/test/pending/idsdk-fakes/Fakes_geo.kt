// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.geolocation
interface LocationFetcher
class GeolocationManager(context: android.content.Context, locationFetcherImpl: LocationFetcher?, incodeWelcomeRepository: com.telrofen.welcome_sdk.data.IncodeWelcomeRepository, coroutineScope: kotlinx.coroutines.CoroutineScope)
