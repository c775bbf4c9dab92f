package com.telrofen.welcome_obf

import android.app.Application
import android.content.SharedPreferences
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase

/** The SDK's repository over its application, preferences and database ([RepositoryProvider] builds it). */
class WelcomeRepository(
    val application: Application,
    val preferences: SharedPreferences,
    val database: WelcomeDatabase,
)
