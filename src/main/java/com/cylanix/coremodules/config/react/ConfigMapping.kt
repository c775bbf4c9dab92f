/*
 * Converts between the JS-side environment map and the Environment variants in both directions:
 * toEnvironment reads a "type" key plus the fields that variant needs, and toWritableMap writes
 * the same keys back, so Prod with country CA becomes {type: "prod", country: "ca"} and reads back
 * to the same value.
 */
package com.cylanix.coremodules.config.react

import app.config3.Environment2 as Environment
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.cylanix.coremodules.config.contract.Country

/**
 * Any code other than "ca", including null or "CA", maps to US.
 */
private fun String?.countryFromCode() = if (this == "ca") Country.CA else Country.US

/**
 * Returns null for a missing or unknown type; devStack without "name", or custom without "api" or
 * "web", throws on the !! instead.
 */
internal fun ReadableMap.toEnvironment() =
    when (getString("type")) {
        "prod" -> Environment.Prod(getString("country").countryFromCode())
        "qa" -> Environment.QA(getString("country").countryFromCode())
        "cert" -> Environment.Cert(getString("country").countryFromCode())
        "devStack" -> Environment.DevStack(getString("name")!!)
        "custom" -> Environment.Custom(api = getString("api")!!, web = getString("web")!!)
        else -> null
    }

private fun Country.countryToCode() = when (this) {
    Country.US -> "us"
    Country.CA -> "ca"
}

internal fun Environment.toWritableMap(argumentsWrapper: MapFactory): WritableMap =
    argumentsWrapper.createMap().apply {
        // Each branch yields five entries in the order type, country, name, api, web, and only the
        // non-null ones are written below.
        val (environment, country, name, api, web) = when (this@toWritableMap) {
            is Environment.Prod -> listOf("prod", country.countryToCode(), null, null, null)
            is Environment.QA -> listOf("qa", country.countryToCode(), null, null, null)
            is Environment.Cert -> listOf("cert", country.countryToCode(), null, null, null)
            is Environment.DevStack -> listOf("devStack", null, name, null, null)
            is Environment.Custom -> listOf("custom", null, null, api, web)
        }
        putString("type", environment)
        country?.let { putString("country", it) }
        name?.let { putString("name", it) }
        api?.let { putString("api", it) }
        web?.let { putString("web", it) }
    }
