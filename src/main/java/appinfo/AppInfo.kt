package appinfo

/**
 * The app the SDK runs in.
 */
data class AppInfo(
    val packageName: String,
    val versionName: String?,
    val versionCode: Long,
)
