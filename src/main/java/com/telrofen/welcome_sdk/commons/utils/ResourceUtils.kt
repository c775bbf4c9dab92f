package com.telrofen.welcome_sdk.commons.utils

import android.content.Context

/** Resource helpers of the SDK. */
object ResourceUtils {
    /**
     * The string resource named [prefix] + [key] (e.g. "onboard_sdk_property_" + "birthDate"), so
     * server keys are shown translated; a key with no such resource is shown as it came.
     */
    @JvmStatic
    fun getTranslatedString(context: Context, prefix: String, key: String): String {
        val id = context.resources.getIdentifier(prefix + key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
