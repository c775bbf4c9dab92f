package app.network

/**
 * The network the device is on; a value that cannot be read is null.
 */
data class NetworkInfo(
    val networkName: String?,
    val connectionType: String?,
    val ipAddress: String?,
    val carrierName: String?,
)
