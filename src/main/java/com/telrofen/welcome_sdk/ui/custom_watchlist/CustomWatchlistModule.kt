package com.telrofen.welcome_sdk.ui.custom_watchlist

import org.koin.dsl.module

/** Koin definitions of the custom watchlist module; the activity passes its event tracker. */
fun customWatchlistModule() = module {
    factory { params ->
        CustomWatchlistViewModel(
            repo = get(),
            eventUtilsWrapper = params.get(),
        )
    }
}
