package com.telrofen.welcome_sdk.commons.utils

import com.telrofen.welcome_obf.PhoneCountry

/** String helpers of the SDK. */
object StringUtils {
    /** Retrofit wants base URLs that end in a slash. */
    @JvmStatic
    fun addTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    /** "+1" for a country whose calling code is 1. */
    @JvmStatic
    fun formatDialCode(country: PhoneCountry): String = "+" + country.areaCallingCode
}
