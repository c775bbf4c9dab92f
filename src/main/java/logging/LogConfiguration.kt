package logging

/**
 * The app id under which the SDK reports its own failures; null until the SDK starts.
 */
object LogConfiguration {
    @JvmStatic
    var appId: String? = null
}
