// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.custom_watchlist
class CustomWatchlistActivity : android.app.Activity() { companion object { fun start(context: android.content.Context) { context.startActivity(android.content.Intent(context, CustomWatchlistActivity::class.java)) } } }
