/*
 * Exposes an Expo native module named PushCore with three JS-callable functions. One synchronously
 * opens the app's notification settings screen. The other two are async and delegate to
 * PushPermissions to read or request the notification permission. Each fails with ReactContextLost
 * when no React context is attached.
 */
package com.cylanix.skillgames.rn.push

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class PushCoreModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("PushCore")

        Function("openNotificationSettings") {
            val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
            try {
                val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    // The React context is not an Activity, so the settings screen must start in a
                    // new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(settingsIntent)
                true
            } catch (_: ActivityNotFoundException) {
                false
            }
        }

        AsyncFunction("getPermissionStatus") Coroutine { ->
            val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
            PushPermissions.getPermissionStatus(context, appContext.permissions)
        }

        AsyncFunction("requestPermission") Coroutine { ->
            val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
            PushPermissions.requestPermission(context, appContext.permissions)
        }
    }
}
