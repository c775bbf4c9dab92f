// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.geolocation.impl
class GoogleLocationFetcherImpl(c: android.content.Context) : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
class HuaweiLocationFetcherImpl(c: android.content.Context) : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
class StubLocationFetcherImpl : com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
