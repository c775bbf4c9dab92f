package logging

import android.util.Log
import timber.log.Timber

/**
 * The SDK helpers' logger: the calling class is the tag and the level counts up from debug (0 debug, 1 info, 2 warn,
 * 3 error).
 */
object SdkLogger {
    @JvmStatic
    fun logMessage(source: Class<*>, level: Int, message: String) {
        Timber.tag(source.simpleName).log(Log.DEBUG + level, message)
    }

    @JvmStatic
    fun logException(source: Class<*>, level: Int, error: Throwable) {
        Timber.tag(source.simpleName).log(Log.DEBUG + level, error)
    }
}
