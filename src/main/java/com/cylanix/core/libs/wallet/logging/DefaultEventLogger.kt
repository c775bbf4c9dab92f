/*
 * Turns wallet page visits and payment-provider results into debug events that carry an ISO
 * timestamp. Each event goes to the console writer when that is enabled, and to the core sender
 * when requested. Page events take a spec from PageSpecs. Any Int arguments in the spec are
 * swapped for their formatted strings, and the template is then filled through the shared string
 * formatter. Every path, provider results included, ends in logMessage.
 */
package com.cylanix.core.libs.wallet.logging

import app.ioc.CoreIoC
import com.cylanix.core.libs.wallet.WalletDestination
import com.cylanix.core.libs.wallet.WalletStringIds
import com.cylanix.core.libs.wallet.utils.IsoDateFormatter
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.WalletStringFormatter
import org.json.JSONObject

internal class DefaultEventLogger(
    coreIoC: CoreIoC,
    private val resources: WalletStringFormatter,
    jsonProvider: (Map<*, *>) -> String = { values -> JSONObject(values).toString() },
    private val nowIsoUtc: () -> String = { IsoDateFormatter.formatIso() },
    private val core: UmLogSender = UmLogSender(coreIoC = coreIoC, jsonProvider = jsonProvider),
    private val console: JsonEventWriter = JsonEventWriter(jsonProvider),
    private val consoleEnabled: () -> Boolean = { false },
) : WalletLogger {
    override fun logMessage(name: String, message: String?, sendToCore: Boolean) {
        val event = DebugEvent(name = name, message = message, timestamp = nowIsoUtc())
        // The console flag is read on every call, so it can change at runtime; the default lambda
        // keeps console output off.
        if (consoleEnabled()) console.write(event)
        if (sendToCore) core.send(event)
    }

    override fun logEvent(page: WalletDestination) {
        logSpec(PageSpecs.closeSpec(page))
    }

    override fun logProvider(type: PaymentProvider, status: LogResult) {
        val mapped = when (status) {
            LogResult.Succeeded -> formatResource(WalletStringIds.providerStatusSuccess)
            LogResult.EmptyResult -> formatResource(WalletStringIds.providerStatusCancelled)
            LogResult.PendingResult -> formatResource(WalletStringIds.providerStatusNotAvailable)
            is LogResult.Failed -> formatResource(WalletStringIds.providerStatusFailure, status.error)
        }
        // The mapped status fills the provider log template after the provider value, and the same
        // provider value also becomes the event name.
        val collection = formatResource(WalletStringIds.providerStatusLog, type.value, mapped)
        logMessage(name = type.value, message = collection)
    }

    override fun logPayload(page: WalletDestination, payload: Any?) {
        logSpec(PageSpecs.openSpec(page, payload))
    }

    // Shared spec renderer for page open/close.
    private fun logSpec(spec: PageSpecs.Spec) {
        // Int args are treated as string ids and resolved first, so the template receives page and
        // verb text rather than raw numbers.
        val toForward = resolveResourceArgs(spec.args.toTypedArray())
        val message = resources.formatString(spec.resId, *toForward)
        logMessage(name = spec.eventName, message = message)
    }

    // Best-effort resource replacement for Int args.
    private fun resolveResourceArgs(args: Array<Any?>): Array<Any?> {
        if (args.isEmpty()) return args
        // The scan lets the common case with no Int argument return the same array without
        // allocating a copy.
        var hasIntArgs = false
        for (arg in args) {
            if (arg is Int) {
                hasIntArgs = true
                break
            }
        }
        if (!hasIntArgs) return args
        val resolved = arrayOfNulls<Any>(args.size)
        for (i in args.indices) {
            val arg = args[i]
            resolved[i] =
                if (arg is Int) {
                    // Every Int is passed to the formatter as an id; if that yields null, the
                    // original Int stays in place, so ids for a tax page that is opened become two
                    // strings.
                    resources.formatString(arg) ?: arg
                } else {
                    arg
                }
        }
        return resolved
    }

    private fun formatResource(resId: Int, vararg args: Any?): String = resources.formatString(resId, *args)
}
