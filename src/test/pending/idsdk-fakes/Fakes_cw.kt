// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.custom_watchlist
internal class CustomWatchlistViewModel(val repo: com.telrofen.welcome_sdk.data.IncodeWelcomeRepository, val eventUtilsWrapper: com.telrofen.welcome_obf.WelcomeEventTracker)
