// Stand-in for expo-modules-core's permissions service (the Permissions implementation of expo's AppContext):
// reads the grant state from the platform and asks through the current activity.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import expo.modules.interfaces.permissions.Permissions
import expo.modules.interfaces.permissions.PermissionsResponse
import expo.modules.interfaces.permissions.PermissionsResponseListener
import expo.modules.interfaces.permissions.PermissionsStatus

/**
 * Reports each permission as granted, as undetermined until a shared-preferences record shows it
 * was asked, or else as denied. askForPermissions requests only the ungranted permissions through
 * the current activity under a rising request code. Its listener is answered only when
 * onRequestPermissionsResult gets that code.
 */
internal class AppPermissions(
    private val context: Context,
    private val activityProvider: () -> Activity?,
) : Permissions {
    private val asked = context.getSharedPreferences("expo.modules.permissions.asked", Context.MODE_PRIVATE)
    private val pending = HashMap<Int, Pair<PermissionsResponseListener, Array<out String>>>()
    private var nextRequestCode = 13

    override fun getPermissions(responseListener: PermissionsResponseListener, vararg permissions: String) {
        responseListener.onResult(permissions.associateWith { responseOf(it) })
    }

    override fun askForPermissions(responseListener: PermissionsResponseListener, vararg permissions: String) {
        val missing = permissions.filter { !isGranted(it) }
        if (missing.isEmpty()) {
            getPermissions(responseListener, *permissions)
            return
        }
        val activity = activityProvider() ?: throw IllegalStateException("No activity to ask for permissions")
        val requestCode = synchronized(pending) { nextRequestCode++.also { pending[it] = responseListener to permissions } }
        asked.edit().apply { missing.forEach { putBoolean(it, true) } }.apply()
        activity.requestPermissions(missing.toTypedArray(), requestCode)
    }

    override fun hasGrantedPermissions(vararg permissions: String): Boolean = permissions.all { isGranted(it) }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val (listener, requested) = synchronized(pending) { pending.remove(requestCode) } ?: return
        listener.onResult(requested.associateWith { responseOf(it) })
    }

    private fun isGranted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private fun responseOf(permission: String): PermissionsResponse = when {
        isGranted(permission) -> PermissionsResponse(PermissionsStatus.GRANTED, true)
        !asked.getBoolean(permission, false) -> PermissionsResponse(PermissionsStatus.UNDETERMINED, true)
        else -> PermissionsResponse(
            PermissionsStatus.DENIED,
            activityProvider()?.shouldShowRequestPermissionRationale(permission) ?: false,
        )
    }
}
