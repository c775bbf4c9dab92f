package start

import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What a JS call got back: the promise's value or its rejection, and what the module sent meanwhile; [later] awaits
 * a promise still open, which a later call may answer.
 */
data class CallOutcome(val settled: Boolean, val value: Any?, val error: Any?, val events: List<String>, val later: (() -> CallOutcome)? = null)

/** How long the host keeps listening for a module's events after its call settled. */
const val QUIET_MS = 300L

/** What the host does between two runs of the main looper (e.g. answer a permission prompt as a person would). */
@Volatile
var onIdle: (() -> Unit)? = null

/**
 * Runs the main looper (and lets other threads work) until [done] or the time is up. The looper's clock runs with
 * the host's, as a device's does, so that what was posted with a delay comes due.
 */
fun pumpUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    var last = System.currentTimeMillis()
    while (true) {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
        last = now
        onIdle?.invoke()
        if (done()) return true
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(5)
    }
}

/** Calls a React Native native module method as the JS side would: JS values in, promise/callbacks out. */
object RnHost {
    /**
     * Once [answeredLater] holds for the events so far (or the time is up), the call returns; a promise still open
     * then is awaited by [CallOutcome.later].
     */
    fun call(context: HostReactContext, moduleName: String, methodName: String, jsArgs: List<Any?>, answeredLater: (List<String>) -> Boolean = { false }): CallOutcome {
        val module = context.getNativeModule(moduleName)
            ?: throw IllegalArgumentException("No React Native module '$moduleName' (have: ${context.moduleNames})")
        val methods = module.javaClass.methods.filter { it.name == methodName && isReactMethod(it) }
        val method = methods.firstOrNull()
            ?: throw IllegalArgumentException("Module '$moduleName' has no @ReactMethod '$methodName'")
        var settled = false
        var value: Any? = null
        var error: Any? = null
        val callbacks = mutableListOf<String>()
        val promise: Promise = PromiseImpl(
            Callback { args -> value = args.firstOrNull(); settled = true },
            Callback { args -> error = args.firstOrNull(); settled = true },
        )
        val data = ArrayDeque(jsArgs)
        val params = method.parameterTypes.mapIndexed { i, type ->
            when {
                type == Promise::class.java -> promise
                type == Callback::class.java -> Callback { args ->
                    callbacks += "callback#$i(${JsValues.toJson(args.toList())})"
                    settled = true
                }
                else -> convert(data.removeFirstOrNull(), type, methodName, i)
            }
        }
        val before = context.jsCalls.size
        fun events(from: Int) = context.jsCalls.drop(from).map { "${it.module}.${it.method}(${it.args.joinToString { a -> JsValues.toJson(a) }})" }
        // Events a module sends just after settling (from its own coroutines) still belong to the call: the host
        // listens until the module has been quiet for QUIET_MS (at most 10 s, for a flow that keeps reporting).
        fun listen(from: Int): CallOutcome {
            var seen = context.jsCalls.size
            var quietSince = System.currentTimeMillis()
            pumpUntil(10_000) {
                if (context.jsCalls.size != seen) {
                    seen = context.jsCalls.size
                    quietSince = System.currentTimeMillis()
                }
                System.currentTimeMillis() - quietSince > QUIET_MS
            }
            return CallOutcome(settled, value, error, events(from) + callbacks)
        }
        val returned = method.invoke(module, *params.toTypedArray())
        val hasAsyncResult = method.parameterTypes.any { it == Promise::class.java || it == Callback::class.java }
        if (!hasAsyncResult) {
            shadowOf(Looper.getMainLooper()).idle()
            settled = true
            value = returned
        }
        pumpUntil { settled || answeredLater(events(before)) }
        if (!settled) {
            return CallOutcome(false, null, null, events(before)) {
                val from = context.jsCalls.size
                pumpUntil { settled }
                listen(from)
            }
        }
        return listen(before)
    }

    /** A TurboModule's implementation overrides its codegen spec, where the @ReactMethod annotations stand. */
    private fun isReactMethod(method: java.lang.reflect.Method): Boolean {
        var type: Class<*>? = method.declaringClass
        while (type != null) {
            val declared = try {
                type.getDeclaredMethod(method.name, *method.parameterTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declared?.isAnnotationPresent(ReactMethod::class.java) == true) return true
            type = type.superclass
        }
        return false
    }

    private fun convert(value: Any?, type: Class<*>, method: String, index: Int): Any? = when (type) {
        String::class.java -> value as String?
        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> value as Boolean?
        java.lang.Double.TYPE, java.lang.Double::class.java -> (value as Number?)?.toDouble()
        java.lang.Float.TYPE, java.lang.Float::class.java -> (value as Number?)?.toFloat()
        Integer.TYPE, Integer::class.java -> (value as Number?)?.toInt()
        java.lang.Long.TYPE, java.lang.Long::class.java -> (value as Number?)?.toLong()
        ReadableMap::class.java -> (value as Map<*, *>?)?.let { JsValues.toReadableMap(it) }
        ReadableArray::class.java -> (value as List<*>?)?.let { JsValues.toReadableArray(it) }
        else -> throw IllegalArgumentException("$method: argument $index of type ${type.name} cannot come from JSON")
    }
}

/** Calls an Expo module function as the JS side would. */
object ExpoHost {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun call(appContext: AppContext, moduleName: String, functionName: String, jsArgs: List<Any?>): CallOutcome {
        val function = appContext.function(moduleName, functionName)
        val events = mutableListOf<String>()
        val previous = appContext.eventListener
        appContext.eventListener = { module, event, body ->
            events += "$module.$event(${JsValues.toJson(body)})"
            previous?.invoke(module, event, body)
        }
        try {
            val deferred = if (function.isAsync) {
                scope.async { function.call(jsArgs) }
            } else {
                // Sync functions run on the calling (JS) thread.
                CoroutineScope(Dispatchers.Unconfined).async { function.call(jsArgs) }
            }
            val done = pumpUntil { deferred.isCompleted }
            if (!done) return CallOutcome(false, null, null, events)
            pumpUntil(QUIET_MS) { false }
            val failure = deferred.getCompletionExceptionOrNull()
            return CallOutcome(true, if (failure == null) deferred.getCompleted() else null, failure?.let { describe(it) }, events)
        } finally {
            appContext.eventListener = previous
        }
    }

    private fun describe(e: Throwable): Map<String, Any?> = mapOf(
        "code" to ((e as? expo.modules.kotlin.exception.CodedException)?.code ?: "ERR_UNEXPECTED"),
        "message" to (e.message ?: e.javaClass.name),
    )
}
