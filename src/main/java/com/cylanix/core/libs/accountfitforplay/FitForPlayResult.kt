package com.cylanix.core.libs.accountfitforplay

/** What the fit-for-play screen ended with; the tapped call to action's text where there is one. */
sealed class FitForPlayResult {
    /** The screen is turned off in the configuration and was not shown. */
    object Skipped : FitForPlayResult()

    data class Positive(val value: String) : FitForPlayResult()

    data class Negative(val value: String) : FitForPlayResult()

    /** Closed with the back button, counted as its negative call to action. */
    data class Cancelled(val value: String) : FitForPlayResult()
}
