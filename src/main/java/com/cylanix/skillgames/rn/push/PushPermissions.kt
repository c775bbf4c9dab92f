/*
 * Reports or requests the POST_NOTIFICATIONS permission as a status string. Below Android 13
 * (TIRAMISU), both paths only read NotificationManager.areNotificationsEnabled. From 13 on,
 * checkPermissionStatus suspends until the Expo Permissions callback resumes it with a mapped
 * status.
 */
package com.cylanix.skillgames.rn.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import expo.modules.interfaces.permissions.Permissions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object PushPermissions {
    private fun isNotificationsEnabled(context: Context): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.areNotificationsEnabled()
    }

    private suspend fun checkPermissionStatus(
        permissions: Permissions?,
        shouldAskPermissions: Boolean,
    ): String {
        // If the permissions service is absent or the call throws, a request reports "denied",
        // while a plain check reports "undetermined".
        val fallback = if (shouldAskPermissions) "denied" else "undetermined"
        if (permissions == null) return fallback

        // When the caller is cancelled, this continuation is cancelled too, and PermissionCallback
        // then skips resuming.
        return suspendCancellableCoroutine { continuation ->
            val callback = PermissionCallback(continuation)
            try {
                if (shouldAskPermissions) {
                    permissions.askForPermissions(
                        callback,
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                } else {
                    permissions.getPermissions(
                        callback,
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                }
            } catch (_: Exception) {
                // The callback may already have resumed before the exception, so the fallback is
                // used only while still active.
                if (continuation.isActive) {
                    continuation.resume(fallback)
                }
            }
        }
    }

    suspend fun getPermissionStatus(
        context: Context,
        permissions: Permissions?,
    ): String =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionStatusMapper.statusFromBoolean(isNotificationsEnabled(context))
        } else {
            checkPermissionStatus(permissions, shouldAskPermissions = false)
        }

    suspend fun requestPermission(
        context: Context,
        permissions: Permissions?,
    ): String =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // On older versions there is nothing to prompt for, so a request gives the same result
            // as getPermissionStatus.
            PermissionStatusMapper.statusFromBoolean(isNotificationsEnabled(context))
        } else {
            checkPermissionStatus(permissions, shouldAskPermissions = true)
        }
}
