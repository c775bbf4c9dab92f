/*
 * Derives a Country from an Environment2, then renders it as a long slug or a two-letter code.
 */
package com.cylanix.libs.prirovo.utils

import com.cylanix.coremodules.config.contract.Country
import app.config3.Environment2

/**
 * Extension function to retrieve the associated country from the [Environment2] instance.
 */
fun Environment2.toCountry(): Country =
    when (this) {
        is Environment2.Prod -> country
        is Environment2.QA -> country
        is Environment2.Cert -> country
        is Environment2.DevStack -> Country.US
        is Environment2.Custom -> Country.US
    }

/**
 * For example, DevStack resolves to US and yields "usa".
 */
fun Environment2.countrySlug(): String =
    when (toCountry()) {
        Country.US -> "usa"
        Country.CA -> "canada"
    }

/**
 * The when has no else branch, so adding a Country value forces a new branch here and in
 * countrySlug.
 */
fun Country.countryCode(): String =
    when (this) {
        Country.US -> "us"
        Country.CA -> "ca"
    }
