package com.cylanix.core.libs.wallet.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * Opens the provided URL with a view intent if [isWalletRoute] accepts it.
 */
fun Context.openUrl(
    url: String,
    uriProvider: (String) -> Uri = Uri::parse,
    intentProvider: (String, Uri) -> Intent =
        ::Intent,
) {
    if (url.isWalletRoute()) {
        ContextCompat.startActivity(this, intentProvider(Intent.ACTION_VIEW, uriProvider(url)), null)
    }
}

/**
 * Starts an activity from a non activity context, ensuring new task is added.
 * The activity is always started on the main thread.
 *
 * @param [intent] the intent to launch.
 * @param [clearTop] the boolean to decide clearing up the top level task.
 */
fun Context.startIntent(intent: Intent, clearTop: Boolean) {
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (clearTop) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    if (Looper.myLooper() == Looper.getMainLooper()) {
        startActivity(intent)
    } else {
        Handler(Looper.getMainLooper()).post {
            startActivity(intent)
        }
    }
}

internal fun Context.getThemeName() =
    if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        "dark"
    } else {
        "light"
    }
