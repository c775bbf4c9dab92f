package com.pelvenor

import android.app.Application
import com.evreren.mobile_sdk.PxTestServer
import org.json.JSONObject
import start.CallOutcome
import start.HostReactContext
import start.JsValues
import start.RnHost

/**
 * The React host with the bot-detection package, once per test JVM, its module initialised as JS
 * does (with a listener for its events), the SDK pointed at the replacement service.
 */
object PxTestHost {
    private var context: HostReactContext? = null

    @Synchronized
    fun context(application: Application): HostReactContext {
        PxTestServer.server
        context?.let { return it }
        val created = HostReactContext(application, listOf(PelveNorPackage()))
        call(created, "addListener", "px-native-event")
        call(created, "initialize", false)
        context = created
        return created
    }

    /** Calls a CorePxModule method as JS does; a rejection or a promise left open fails. */
    fun call(context: HostReactContext, method: String, vararg args: Any?): CallOutcome {
        val outcome = RnHost.call(context, PelveNorModule.NAME, method, args.toList())
        if (!outcome.settled || outcome.error != null) {
            throw AssertionError("$method: settled=${outcome.settled} error=${JsValues.toJson(outcome.error)}")
        }
        return outcome
    }

    fun json(outcome: CallOutcome) = JSONObject(JsValues.toJson(outcome.value))

    /** The visitor id, once the service has issued it. */
    fun awaitVid(context: HostReactContext): String =
        PxTestServer.await("visitor id") { (call(context, "getVid").value as String).takeIf { it.isNotEmpty() } }
}
