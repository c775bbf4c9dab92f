package com.telrofen.welcome_sdk.commons

import androidx.annotation.Keep
import io.reactivex.Completable

@Keep
interface ISardineRiskSdkWrapper {
    /**
     * Log screen event for the given screen
     * @param screenName the name of the screen to log event for
     */
    fun logScreenShown(screenName: String)

    /**
     * Run upload task for events
     */
    fun uploadEvents(): Completable

    fun downloadConfigAndInitIfAvailable(): Completable
}
