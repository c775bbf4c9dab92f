package com.telrofen.welcome_sdk.listeners

/** Callbacks every SDK listener has. */
interface BaseListener {
    fun onError(error: Throwable)
    fun onUserCancelled()
}
