/*
 * Lets a web page retitle or resize the open modal: the handler finds its uuid, reads the JSON
 * payload and passes the change to the owner's callbacks.
 */
package plugin

import action.runner.hasMatchingMethod
import app.modal.ModalHeight
import app.modal.VelbeVoConfig
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * Lets the page shown in the top modal change that modal: "update" sets its title ({"title": "..."}), "height" its
 * height ({"height": "wrap"} or {"percentage": 80} or {"fixed": 300}). Answers the modal's uuid; with no open modal
 * the page's promise is cancelled.
 */
class ModalPresenterPlugin(
    private val configs: Map<String, VelbeVoConfig>,
    private val onModalRequest: (String, VelbeVoConfig) -> Unit,
    private val onHeightRequest: (String, ModalHeight) -> Unit,
    private val findCurrentModalUUID: () -> String?,
) : WebViewPlugin {
    override val id: String get() = "cylanix/core-modal-presenter/modal-presenter"

    override val allowedMethods: Set<Capability> = setOf(Capability("modal-presenter", 1, setOf("update", "height")))

    override val retryPolicy: PluginHandler = PluginHandler { _, topic, method, payload, promise ->
        if (!allowedMethods.hasMatchingMethod(topic, method, 1)) return@PluginHandler
        // Any throw, JSON errors included, completes the promise with a CancellationException that
        // keeps the original as its cause.
        runCatching {
            val uuid = findCurrentModalUUID() ?: throw IllegalStateException("No modal is open")
            // A null or empty payload reads as {}, so update keeps the title and height becomes
            // Wrap.
            val json = JSONObject(payload.orEmpty().ifEmpty { "{}" })
            // Any method but update, in any letter case, is handled as a height change.
            if (method.equals("update", ignoreCase = true)) {
                // The uuid must also have a stored config, or the same no-modal failure is raised.
                val config = configs[uuid] ?: throw IllegalStateException("No modal is open")
                onModalRequest(uuid, config.copy(titleText = json.optString("title").ifEmpty { config.titleText }))
            } else {
                // percentage wins over fixed, so {"percentage":80,"fixed":300} gives
                // Percentage(80).
                val height = when {
                    json.has("percentage") -> ModalHeight.Percentage(json.getInt("percentage"))
                    json.has("fixed") -> ModalHeight.Fixed(json.getInt("fixed"))
                    else -> ModalHeight.Wrap
                }
                onHeightRequest(uuid, height)
            }
            // The promise may be null when the page expects no answer.
            promise?.complete(uuid)
        }.onFailure { promise?.completeExceptionally(CancellationException(it.message).apply { initCause(it) }) }
    }
}
