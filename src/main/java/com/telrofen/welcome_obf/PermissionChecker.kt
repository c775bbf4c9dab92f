/*
 * Answers whether the app currently holds the camera, microphone or fine-location permission. Each
 * call asks the system afresh, so a grant revoked in settings shows up on the next check.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.pm.PackageManager
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository

/** Tells whether the app holds the permissions the capture modules need. */
class PermissionChecker(private val context: Context, private val repository: IncodeWelcomeRepository) {

    enum class Permission(val manifestName: String) {
        Camera(android.Manifest.permission.CAMERA),
        Microphone(android.Manifest.permission.RECORD_AUDIO),
        Location(android.Manifest.permission.ACCESS_FINE_LOCATION),
    }

    /**
     * A denied permission and one never requested both read as false, and nothing prompts the user
     * here.
     */
    fun isGranted(permission: Permission): Boolean =
        context.checkSelfPermission(permission.manifestName) == PackageManager.PERMISSION_GRANTED
}
