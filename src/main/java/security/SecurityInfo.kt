package security

/**
 * Security-relevant state of the device and app.
 */
data class SecurityInfo(
    val isDebuggerConnected: Boolean,
    val isAdbEnabled: Boolean,
    val isDeveloperModeEnabled: Boolean,
    val isDeviceSecure: Boolean,
)
