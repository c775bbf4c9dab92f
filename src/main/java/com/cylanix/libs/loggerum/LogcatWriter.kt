/*
 * Writes console messages to Android logcat, mapping each LogLevel to the matching Log call.
 * CRITICAL goes through Log.wtf, and DEBUG is dropped.
 */
package com.cylanix.libs.loggerum

import android.util.Log
import com.cylanix.libs.loggerum.contract.LogLevel

internal object LogcatWriter {

    fun write(level: LogLevel, tag: String, message: String) {
        when (level) {
            // Debug messages are not written to logcat
            LogLevel.DEBUG -> {}
            LogLevel.INFO -> {
                Log.i(tag, message)
            }

            LogLevel.WARN -> {
                Log.w(tag, message)
            }

            LogLevel.ERROR -> {
                Log.e(tag, message)
            }

            LogLevel.CRITICAL -> Log.wtf(tag, message)
        }
    }
}
