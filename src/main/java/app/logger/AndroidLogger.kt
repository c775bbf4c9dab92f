/*
 * Sends Koin log messages to Android's Log under the tag "[Koin]", choosing the priority from the
 * message level.
 */
package app.logger

import android.util.Log
import app.logging.Logger2
import org.koin.core.logger.Level

class AndroidLogger(level: Level) : Logger2(level) {
    override fun print(level: Level, msg: String) {
        // Any level other than the four listed is logged at error priority.
        when (level) {
            Level.DEBUG -> {
                // Debug messages are not written to the log
            }

            Level.INFO -> {
                Log.i("[Koin]", msg)
            }

            Level.WARNING -> {
                Log.w("[Koin]", msg)
            }

            Level.ERROR -> {
                Log.e("[Koin]", msg)
            }

            else -> Log.e("[Koin]", msg)
        }
    }
}
