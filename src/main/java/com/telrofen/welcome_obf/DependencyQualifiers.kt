package com.telrofen.welcome_obf

import org.koin.core.qualifier.StringQualifier

/** Qualifiers of the DependencyModule bindings that share a type. */
object DependencyQualifiers {
    private val coroutineScope = StringQualifier("coroutineScope")
    private val alternateCoroutineScope = StringQualifier("alternateCoroutineScope")
    private val preferences = StringQualifier("preferences")
    private val dataStore = StringQualifier("dataStore")

    fun coroutineScopeQualifier(): StringQualifier = coroutineScope
    fun alternateCoroutineScopeQualifier(): StringQualifier = alternateCoroutineScope
    fun preferencesQualifier(): StringQualifier = preferences
    fun dataStoreQualifier(): StringQualifier = dataStore
}
