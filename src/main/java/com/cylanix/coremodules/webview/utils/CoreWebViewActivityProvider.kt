/*
 * Keeps weak references so web view code can look up the current Activity without keeping it
 * alive, and records each attach and lookup as an event in a shared flow. Events are emitted from
 * coroutines launched on the given scope, and the flow replays the last ten to late collectors. A
 * single process-wide instance on a Dispatchers.Default scope is created when the companion is
 * initialised. getActivity prefers the attached context when it is an Activity and otherwise falls
 * back to activityRef.
 */
package com.cylanix.coremodules.webview.utils

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

public class CoreWebViewActivityProvider(
    private val scope: CoroutineScope,
) : HostMarker, ActivityHost {
    /**
     * With replay set to 10, a collector that starts on events later still sees the ten most
     * recent entries, including "init" while it is among them.
     */
    private val eventFlow = MutableSharedFlow<Pair<String, Map<String, String>>>(
        replay = 10,
    )

    private val events: SharedFlow<Pair<String, Map<String, String>>> = eventFlow

    init {
        logEvent("init", mapOf())
    }

    private fun logEvent(
        event: String,
        data: Map<String, String>,
    ) {
        // Each event gets its own coroutine, so on a multi-threaded dispatcher the order of
        // emissions can differ from the order of calls.
        scope.launch {
            eventFlow.emit(event to data)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first accesses create only one provider.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CoreWebViewActivityProvider(CoroutineScope(Dispatchers.Default))
        }

        // Creates the shared instance as soon as the class is loaded
        private val instance: HostMarker = instanceLazy.value

        val getInstance: ActivityHost
            get() = instanceLazy.value
    }

    private var activityRef: WeakReference<Activity>? = null

    private var contextRef: WeakReference<Context>? = null

    /**
     * The reference is replaced without taking the lock that getActivity uses for its fallback.
     */
    override fun attachContext(context: Context) {
        logEvent(
            "setContext",
            mapOf(
                "contextType" to context::class.java.simpleName,
            ),
        )
        contextRef = WeakReference(context)
    }

    override fun getActivity(): Activity? {
        // The fast path reads contextRef without locking; a non-Activity context or a collected
        // reference falls through.
        val activity = contextRef?.get() as? Activity
        activity?.let {
            logEvent(
                "getActivity - context is an Activity",
                mapOf("title" to activity.title.toString()),
            )
            return activity
        }

        synchronized(this) {
            val activity = activityRef?.get()

            if (activity == null) {
                logEvent(
                    "getActivity - neither Activity or Context was set",
                    emptyMap(),
                )
            } else {
                logEvent(
                    "getActivity - retrieving set Activity",
                    mapOf("title" to activity.title.toString()),
                )
            }

            return activity
        }
    }
}
