package com.telrofen.welcome_obf

import qualifier.NamedQualifier

object DispatcherQualifiers {

    /**
     * Each accessor returns one shared instance per name. The name strings are the lookup keys, so
     * renaming one breaks the bindings that use it.
     */
    fun sdkScope(): NamedQualifier = sdkScopeQualifier
    private val sdkScopeQualifier = NamedQualifier("sdkScope")

    fun sdkIoScope(): NamedQualifier = sdkIoScopeQualifier
    private val sdkIoScopeQualifier = NamedQualifier("sdkIoScope")

    fun nonEncryptedSharedPreferences(): NamedQualifier = nonEncryptedSharedPreferencesQualifier
    private val nonEncryptedSharedPreferencesQualifier =
        NamedQualifier("nonEncryptedSharedPreferences")

    fun encryptedSharedPreferences(): NamedQualifier = encryptedSharedPreferencesQualifier
    private val encryptedSharedPreferencesQualifier =
        NamedQualifier("encryptedSharedPreferences")
}
