package com.telrofen.welcome_obf

import android.app.Application
import android.content.SharedPreferences
import com.telrofen.welcome_sdk.commons.RecogManager

/** The Dagger module behind [RecogManagerProvider]: the recognition kits as the SDK builds them ([RecogKitProvider]). */
class RecogManagerModule {
    fun provideRecogManager(application: Application, preferences: SharedPreferences): RecogManager =
        RecogKitProvider(application, preferences).createRecogManager()
}
