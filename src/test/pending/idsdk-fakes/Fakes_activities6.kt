// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.custom_watchlist
class CustomWatchlistActivity : android.app.Activity() { companion object { fun start(context: android.content.Context) { context.startActivity(android.content.Intent(context, CustomWatchlistActivity::class.java)) } } }
