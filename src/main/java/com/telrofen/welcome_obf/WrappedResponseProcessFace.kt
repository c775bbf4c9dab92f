/*
 * Pairs an optional ScanResult with an optional error, both null by default.
 */
package com.telrofen.welcome_obf

data class WrappedResponseProcessFace(
    val responseProcessFace: ScanResult? = null,
    val error: Throwable? = null
)
