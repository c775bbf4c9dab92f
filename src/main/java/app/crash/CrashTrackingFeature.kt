/*
 * Installs a DatadogExceptionHandler as the crash reporter when the feature is registered, and
 * puts the prior default uncaught-exception handler back on stop. previousHandler is captured at
 * construction and again in registerHandler, so onStop restores whichever handler was default just
 * before register. started records whether the feature sits between register and onStop.
 */
package app.crash

import android.content.Context
import com.datadog.android.error.internal.DatadogExceptionHandler
import java.util.concurrent.atomic.AtomicBoolean
import sdk.Feature
import sdk.SdkCore

internal class CrashTrackingFeature(
    private val sdkCore: SdkCore
) : Feature {

    private var previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private val started = AtomicBoolean(false)

    companion object
    override val name: String = "crash"

    override fun onStop() {
        restoreDefaultHandler()
        started.set(false)
    }

    private fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    override fun register(appContext: Context) {
        registerHandler(appContext)
        started.set(true)
    }

    // Remembers the current default handler so onStop can put it back.
    private fun registerHandler(context: Context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        DatadogExceptionHandler(sdkCore, context)
            .register()
    }
}
