package com.telrofen.welcome_obf

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object AppInfoProvider {

    /** Id of the host app (its package name), sent to the backend with the SDK's events. */
    fun getAppId(context: Context): String = context.packageName

    // Uses the SIM country, falling back to the device locale's country when the SIM reports none.
    fun getCountryCode(context: Context): String =
        with(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) {
            simCountryIso.uppercase(Locale.ROOT).ifEmpty {
                // Only the first configured locale is used, and its country can itself be empty.
                context.resources.configuration.locales[0].country
            }
        }
}
