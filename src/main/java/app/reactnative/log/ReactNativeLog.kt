/*
 * Sends React Native messages to ReactLogger under the "ReactNative" tag. Warnings also go to the
 * JS console through RCTLog when a React instance is active.
 */
package app.reactnative.log

import android.util.Log
import app.logging.ReactLogger
import com.facebook.react.bridge.ReactContext
import com.facebook.react.util.RCTLog

object ReactNativeLog {
    @JvmStatic
    fun log(message: String) {
        ReactLogger.info("ReactNative", message)
    }

    /**
     * Maps Android log priorities to JS console level names, and INFO shares "warn" with WARN.
     */
    private fun levelName(logLevel: Int): String = when (logLevel) {
        Log.VERBOSE,
        Log.DEBUG,
        -> "log"

        Log.INFO,
        Log.WARN,
        -> "warn"

        Log.ERROR,
        -> "error"

        else -> "none"
    }

    private fun logToJs(context: ReactContext?, message: String?, level: Int) {
        // Android priorities rise from VERBOSE to ERROR, so only WARN and ERROR reach the JS
        // console and the "log" branch is not used from here.
        if (level < Log.WARN) return
        // getJSModule needs a live React instance, so without one the message stays native only.
        if (context == null || !context.hasActiveReactInstance()) return

        // A null message is dropped silently.
        message ?: return
        context.getJSModule(RCTLog::class.java).logIfNoNativeHook(levelName(level), message)
    }

    // Forwards the warning to the JS console when a React instance is active, then logs it natively.
    @JvmStatic
    fun logWarn(context: ReactContext?, message: String) {
        logToJs(context, message, Log.WARN)
        ReactLogger.warn("ReactNative", message)
    }
}
