/*
 * Maps a permission request state to a flag: only NOT_REQUESTED gives false, and every other state
 * gives true.
 */
package com.telrofen.welcome_sdk.ui.common

import com.telrofen.welcome_obf.AuditBackend

/**
 * Whether the permission has been requested.
 */
internal class RequestedPredicate {
    suspend fun computeRequested(requestState: AuditBackend.PermissionRequestState): Boolean =
        requestState != AuditBackend.PermissionRequestState.NOT_REQUESTED
}
