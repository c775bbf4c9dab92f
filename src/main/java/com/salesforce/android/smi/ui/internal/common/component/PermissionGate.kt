package com.salesforce.android.smi.ui.internal.common.component

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * A composable utility for managing runtime permissions in Jetpack Compose.
 *
 * The granted state starts as `true` if [permission] is `null` or already granted.
 * Requesting the permission calls [onGranted] at once if the permission is currently marked
 * as granted; otherwise it launches the system permission request, whose result updates the
 * granted state and then calls [onGranted] or [onDenied].
 *
 * The [content] lambda is invoked immediately during composition with a [PermissionGateScope]
 * that allows the host to trigger the permission flow on demand.
 *
 * @param permission the runtime permission to request, or null if no check / request should be ran
 * @param onGranted callback invoked when the permission is granted
 * @param onDenied callback invoked when the permission is denied
 * @param content composable content that receives a `requestPermission` callback
 */
@Composable
internal fun PermissionGate(
    permission: String?,
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    content: @Composable PermissionGateScope.() -> Unit
) {
    val context = LocalContext.current
    // This is checked only on first composition. With no keys, a later change of permission, or a
    // grant made outside this launcher, is not re-read.
    var granted by remember {
        mutableStateOf(
            permission == null || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        )
    }

    // The system result arrives later; it updates granted and then calls onGranted or onDenied.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        granted = isGranted
        if (isGranted) onGranted() else onDenied()
    }

    // When granted already holds, onGranted runs at once; otherwise the request is launched and
    // its result picks the callback.
    val requestPermission = {
        if (permission != null && !granted) {
            launcher.launch(permission)
        } else {
            // With a null permission nothing is launched and granted stays true, so onGranted
            // runs.
            onGranted()
        }
    }

    // Immediate composition invocation
    PermissionGateScope(requestPermission).content()
}
