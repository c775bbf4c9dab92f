package security

import android.app.KeyguardManager
import android.content.Context
import android.os.Debug
import android.provider.Settings

/**
 * Reads the device's security state: a debugger attached, USB debugging and developer options on,
 * and whether the screen is locked by a PIN, pattern or password.
 */
class SecurityInfoBuilder {
    fun build(context: Context): SecurityInfo {
        val resolver = context.contentResolver
        return SecurityInfo(
            isDebuggerConnected = Debug.isDebuggerConnected(),
            isAdbEnabled = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1,
            isDeveloperModeEnabled =
                Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1,
            isDeviceSecure = (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceSecure == true,
        )
    }
}
