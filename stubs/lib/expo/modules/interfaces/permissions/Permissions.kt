// Stand-in for expo-modules-core's permission types (expo.modules.interfaces.permissions): Permissions,
// PermissionsResponse, PermissionsResponseListener, PermissionsStatus.
package expo.modules.interfaces.permissions

enum class PermissionsStatus(val status: String) {
    GRANTED("granted"),
    DENIED("denied"),
    UNDETERMINED("undetermined"),
}

data class PermissionsResponse(
    val status: PermissionsStatus,
    val canAskAgain: Boolean = true,
)

fun interface PermissionsResponseListener {
    fun onResult(result: Map<String, PermissionsResponse>)
}

/**
 * Only three methods here; expo-modules-core's Permissions also has promise-based get and ask
 * calls and a manifest check.
 */
interface Permissions {
    fun getPermissions(responseListener: PermissionsResponseListener, vararg permissions: String)

    fun askForPermissions(responseListener: PermissionsResponseListener, vararg permissions: String)

    fun hasGrantedPermissions(vararg permissions: String): Boolean
}
