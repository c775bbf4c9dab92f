package com.telrofen.welcome_sdk.commons.utils

import android.content.Context
import android.content.res.Configuration

/** Layout classes of the SDK's screens. */
object LayoutUtils {
    /** A tablet-like screen (smallest width 600dp or more) or a landscape phone. */
    @JvmStatic
    fun isWideLayout(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.smallestScreenWidthDp >= 600 ||
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
