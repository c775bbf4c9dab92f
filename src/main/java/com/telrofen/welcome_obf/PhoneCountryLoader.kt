/*
 * Lists each region the phone-number library supports that has a calling code, as picker countries
 * sorted by their name in the device's language.
 */
package com.telrofen.welcome_obf

import android.content.Context
import java.util.Locale

/** Builds the picker's countries from the device's locale data and the phone-number library. */
object PhoneCountryLoader {
    @JvmStatic
    fun loadPhoneCountries(context: Context): List<PhoneCountry> {
        val util = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(context.applicationContext)
        return util.supportedRegions.mapNotNull { region ->
            val locale = Locale("", region)
            val code = util.getCountryCodeForRegion(region)
            // A calling code of 0 means the library has no code for the region, so the region is
            // dropped.
            if (code == 0) return@mapNotNull null
            // The flag maps each letter to a Unicode regional-indicator symbol counted up from
            // 0x1F1E6 for 'A', so "FR" becomes the pair a font draws as a flag. When the region
            // has no three-letter code, code falls back to the two-letter region.
            PhoneCountry(
                name = locale.displayCountry,
                code = runCatching { locale.isO3Country }.getOrDefault(region),
                idCode = region,
                flag = region.uppercase(Locale.ROOT).map { char -> String(Character.toChars(0x1F1E6 + (char - 'A'))) }.joinToString(""),
                areaCallingCode = code.toString(),
            )
        }.sortedBy { it.name }
    }
}
