package com.telrofen.welcome_sdk.results

/** Result of the custom watchlist module: [success] says whether the check passed. */
class CustomWatchlistResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val success: Boolean = false,
) : BaseResult(resultCode, error)
