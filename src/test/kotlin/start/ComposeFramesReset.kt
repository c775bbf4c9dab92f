package start

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Robolectric empties the main looper and the Choreographer's queues after each test. Compose's main-thread
 * dispatcher (one for the whole run) keeps a flag for each callback it has posted there: a test that ends while
 * Compose has work posted leaves the flags set with nothing posted, and every later screen then stays as it was
 * first drawn. Before each test the flags are cleared, so that Compose's next work posts its callbacks again
 * (and what it still holds runs with it). Registered in META-INF/services.
 */
class ComposeFramesReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = AndroidUiDispatcher::class.java
        val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor]
        synchronized(type.getDeclaredField("lock").apply { isAccessible = true }.get(dispatcher)!!) {
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                type.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
    }
}
