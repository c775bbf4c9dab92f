/*
 * Supplies the Koin string qualifiers that name the SDK's two scopes and its two
 * shared-preferences instances, and several accessors return the same instance, so different names
 * resolve to one binding.
 */
package com.telrofen.welcome_obf

import org.koin.core.qualifier.StringQualifier

object DispatcherQualifiers {

    fun sdkScope(): StringQualifier = sdkScopeQualifier
    private val sdkScopeQualifier = StringQualifier("sdkScope")

    fun sdkIoScope(): StringQualifier = sdkIoScopeQualifier

    /** The main (default-dispatcher) scope, the same qualifier as sdkScope. */
    fun main(): StringQualifier = sdkScopeQualifier

    /**
     * Alias of sdkScope, like main.
     */
    fun defaultQualifier(): StringQualifier = sdkScopeQualifier

    /** The background (IO) scope, the same qualifier as sdkIoScope. */
    fun background(): StringQualifier = sdkIoScopeQualifier

    /**
     * Alias of sdkIoScope, like background; its backing property below is set when the object
     * initializes, before any accessor can run.
     */
    fun ioQualifier(): StringQualifier = sdkIoScopeQualifier
    private val sdkIoScopeQualifier = StringQualifier("sdkIoScope")

    fun nonEncryptedSharedPreferences(): StringQualifier = nonEncryptedSharedPreferencesQualifier
    private val nonEncryptedSharedPreferencesQualifier =
        StringQualifier("nonEncryptedSharedPreferences")

    fun encryptedSharedPreferences(): StringQualifier = encryptedSharedPreferencesQualifier
    private val encryptedSharedPreferencesQualifier =
        StringQualifier("encryptedSharedPreferences")
}
