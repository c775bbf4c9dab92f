/*
 * Bridges the permissions listener to a suspended coroutine and resumes it with the status that
 * PermissionStatusMapper gives for the POST_NOTIFICATIONS entry. A missing entry passes null to
 * statusOf.
 */
package com.cylanix.skillgames.rn.push

import android.Manifest
import expo.modules.interfaces.permissions.PermissionsResponse
import expo.modules.interfaces.permissions.PermissionsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PermissionCallback(
    private val continuation: CancellableContinuation<String>,
) : PermissionsResponseListener {
    override fun onResult(permissionsResponse: Map<String, PermissionsResponse>) {
        // Resumes only while active, because resuming a cancelled or already completed
        // continuation would throw.
        if (continuation.isActive) {
            continuation.resume(
                PermissionStatusMapper.statusOf(
                    permissionsResponse[Manifest.permission.POST_NOTIFICATIONS],
                ),
            )
        }
    }
}
