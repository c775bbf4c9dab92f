/*
 * Bundles one consent's checkbox id, text and optional flag; each defaults when omitted.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep

@Keep
@Suppress("UNUSED")
data class Consent(
    val checkboxId: String = "",
    val consentText: String = "",
    val optional: Boolean = false
)
