// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.geolocation.impl
class GoogleLocationFetcherImpl(c: android.content.Context) : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
class HuaweiLocationFetcherImpl(c: android.content.Context) : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
class StubLocationFetcherImpl : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
