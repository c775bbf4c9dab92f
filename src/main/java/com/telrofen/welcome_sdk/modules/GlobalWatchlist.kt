package com.telrofen.welcome_sdk.modules

/** Global watchlist check step; it has no settings. */
class GlobalWatchlist : BaseModule(Modules.GLOBAL_WATCHLIST)
