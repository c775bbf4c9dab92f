package com.telrofen.welcome_obf

import org.koin.core.qualifier.StringQualifier

object DispatcherQualifiers {

    /**
     * Each accessor returns one shared instance per name. The name strings are the lookup keys, so
     * renaming one breaks the bindings that use it.
     */
    fun sdkScope(): StringQualifier = sdkScopeQualifier
    private val sdkScopeQualifier = StringQualifier("sdkScope")

    fun sdkIoScope(): StringQualifier = sdkIoScopeQualifier
    private val sdkIoScopeQualifier = StringQualifier("sdkIoScope")

    fun nonEncryptedSharedPreferences(): StringQualifier = nonEncryptedSharedPreferencesQualifier
    private val nonEncryptedSharedPreferencesQualifier =
        StringQualifier("nonEncryptedSharedPreferences")

    fun encryptedSharedPreferences(): StringQualifier = encryptedSharedPreferencesQualifier
    private val encryptedSharedPreferencesQualifier =
        StringQualifier("encryptedSharedPreferences")
}
