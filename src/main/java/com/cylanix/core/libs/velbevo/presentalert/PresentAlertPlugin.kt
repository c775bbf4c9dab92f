/*
 * Turns a web page's "present-alert" request into a native alert, and reports which button was
 * tapped. The handler checks that the topic and method are allowed, then parses the JSON into a
 * VelbeVoAlertConfig and passes it to the modal presenter. Each button's action completes the
 * caller's deferred with "primary", "secondary" or "tertiary". If the button has a valid onClick,
 * the action also launches coreIoC.performAction, with the view's app domain merged into its
 * payload. Bad input cancels the deferred with a CancellationException, and the real cause is
 * attached to it.
 */
package com.cylanix.core.libs.velbevo.presentalert

import action.runner.hasMatchingMethod
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import modal.IModalPresenter as ModalPresenter
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import app.modal.VelbeVoAnalyticsEvent
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

public class PresentAlertPlugin(
    private val velbeVo: ModalPresenter,
    private val coreIoC: CoreIoC,
    private val coroutineScope: CoroutineScope,
) : WebViewPlugin {
    /**
     * A follow-up action to forward through coreIoC on a tap; payload is null when the onClick
     * object has no "payload" key.
     */
    private data class OnClickPayload(
        val topic: String,
        val method: String,
        val version: Int,
        val payload: String?,
    )
    private val pluginId = "cylanix/core-modal-presenter/present-alert"
    /**
     * The handler checks calls against this set at version 1, using hasMatchingMethod.
     */
    private val plugins = setOf(
        Capability("present-alert", 1, ALLOWED_METHODS),
    )


    // Adds the serialized app domain to the click payload, creating a JSON object if the payload is empty.
    private fun addAppDomain(payload: String?, appDomain: AppDomain?): String? {
        if (appDomain == null) return payload
        // A payload that is not a JSON object is passed on unchanged, as with no app domain. An
        // "appDomain" key already in an object is overwritten.
        val json = if (payload.isNullOrEmpty()) JSONObject() else runCatching { JSONObject(payload) }.getOrNull() ?: return payload
        // For example, a null payload with a Sportsbook domain becomes an object whose only key is
        // "appDomain", holding product "sportsbook" and the region.
        json.put("appDomain", buildAppDomain(appDomain))
        return json.toString()
    }

    /**
     * Builds an optional button from json[key]. It returns null when the object is missing or its
     * text is empty, so the alert leaves that slot out. name is the value the button completes on
     * the callback.
     */
    private fun parseOptionalAction(
        json: JSONObject,
        key: String,
        name: String,
        appDomain: AppDomain?,
        callback: CompletableDeferred<String>?,
    ): VelbeVoAlertCta? {
        val obj = json.optJSONObject(key) ?: return null
        val text = obj.optString("text")
        if (text.isEmpty()) return null
        // An onClick without a topic or method parses to null, so a tap then only completes the
        // callback.
        val onClickPayload = (
            obj.optJSONObject("onClick")
                ?.let(::parseClickPayload)
            )
        val analytics = obj.optJSONObject("event")?.let(::parseEvent)
        val destructive = obj.optBoolean("destructive", false)

        return VelbeVoAlertCta(
            text = text,
            action = {
                if (callback != null) {
                    // Only the first complete on a CompletableDeferred takes effect, so the first
                    // button tapped decides the result.
                    callback.complete(name)
                }
                if (onClickPayload != null) {
                    // The action runs in coroutineScope and is not awaited. With no payload and no
                    // app domain, the payload sent is "".
                    coroutineScope.launch {
                        coreIoC.performAction(
                            topic = onClickPayload.topic,
                            method = onClickPayload.method,
                            version = onClickPayload.version,
                            payload = addAppDomain(onClickPayload.payload, appDomain).orEmpty(),
                        )
                    }
                }
            },
            destructive = destructive,
            eventName = analytics,
        )
    }

    /**
     * Returns null unless both eventName and umName are non-empty.
     */
    private fun parseEvent(json: JSONObject): VelbeVoAnalyticsEvent? {
        val eventName = json.optString("eventName")
        val umName = json.optString("umName")
        if (eventName.isEmpty() || umName.isEmpty()) return null

        val extraProperties = json.optJSONObject("extraProperties")
        val extra = mutableMapOf<String, String>()
        if (extraProperties != null) {
            val keys = extraProperties.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    // optString turns non-string values into their string form, so numbers and
                    // booleans are kept as text.
                    val value = extraProperties.optString(key)
                    if (value != null) {
                        extra[key] = value
                    }
                }
            }
        }

        return VelbeVoAnalyticsEvent(
            eventName = eventName,
            umName = umName,
            module = json.optString("module").ifEmpty { "" },
            extraProperties = extra,
        )
    }

    private fun parseClickPayload(json: JSONObject): OnClickPayload? {
        val topic = json.optString("topic")
        val method = json.optString("method")
        if (topic.isEmpty() || method.isEmpty()) return null

        // has() tells an absent payload (null) apart from one that is present. A nested object is
        // passed on as its JSON text.
        val payload = if (json.has("payload")) {
            json.optString("payload")
        } else {
            null
        }
        // version falls back to 1 when it is missing or not numeric.
        return OnClickPayload(topic, method, json.optInt("version", 1), payload)
    }

    /**
     * Sets a product tag for each AppDomain subtype and adds its fields. Casino adds the brand
     * name, and NewVentures uses its own product and adds a theme.
     */
    private fun buildAppDomain(appDomain: AppDomain): JSONObject {
        val json = JSONObject()
        when (appDomain) {
            is AppDomain.Sportsbook -> {
                json.put("product", "sportsbook")
                json.put("region", appDomain.region)
            }

            is AppDomain.Casino -> {
                json.put("product", "casino")
                json.put("region", appDomain.region)
                json.put("brand", appDomain.brand.name)
            }

            is AppDomain.SkilledGames -> {
                json.put("product", "skilledGames")
                // A null region returns the object with only "product" set; the same holds for
                // Racing and DFS.
                json.put("region", appDomain.region ?: return json)
            }

            is AppDomain.Racing -> {
                json.put("product", "racing")
                json.put("region", appDomain.region ?: return json)
            }

            is AppDomain.DFS -> {
                json.put("product", "dfs")
                json.put("region", appDomain.region ?: return json)
            }

            is AppDomain.NewVentures -> {
                json.put("product", appDomain.product)
                appDomain.region?.let { json.put("region", it) }
                json.put("theme", appDomain.theme)
            }
        }
        return json
    }

    /**
     * Exposed as retryPolicy. The steps run in order: allow check, primary text, variant, the
     * actions, then presentAlert. Any early exit returns before the presenter is called.
     */
    private val handler = PluginHandler { view, topic, method, payload, callback ->
        val isAllowed = plugins.hasMatchingMethod(topic, method, 1)
        // In this case the callback is neither completed nor cancelled.
        if (!isAllowed || payload.isNullOrEmpty()) return@PluginHandler
        // Malformed JSON, and exceptions thrown later (presentAlert included), end up in onFailure
        // below.
        runCatching {
            val json = JSONObject(payload)
            val appDomain = view.config?.appDomain
            // --- primaryAction (required) ---
            val primaryActionJson = json.optJSONObject("primaryAction")
            // A missing primaryAction object gives an empty text and is rejected the same way.
            val primaryText = primaryActionJson?.optString("text").orEmpty()
            if (primaryText.isEmpty()) {
                if (callback != null) {
                    callback.cancel(
                        CancellationException("primaryAction with text is required")
                            .apply {
                                // The typed cause lets the caller tell this failure apart from a
                                // parse error.
                                initCause(PresentAlertPluginException.MissingPrimaryAction())
                            },
                    )
                }
                return@PluginHandler
            }

            // A missing key maps to SYSTEM. The match is case-sensitive, so "PRIMARY" or an empty
            // string cancels with UnknownVariant.
            val variant = when (json.optString("variant").takeIf { json.has("variant") }) {
                "system", null -> VelbeVoAlertVariant.SYSTEM
                "primary" -> VelbeVoAlertVariant.PRIMARY
                else -> {
                    if (callback != null) {
                        callback.cancel(
                            CancellationException("Unknown variant")
                                .apply {
                                    initCause(PresentAlertPluginException.UnknownVariant())
                                },
                        )
                    }
                    return@PluginHandler
                }
            }

            // Same parsing as parseOptionalAction. It is inlined here because the primary button
            // is required and completes with "primary".
            val onClickPayload = (
                primaryActionJson?.optJSONObject("onClick")
                    ?.let(::parseClickPayload)
                )
            val analytics = primaryActionJson?.optJSONObject("event")?.let(::parseEvent)
            val primaryDestructive = primaryActionJson?.optBoolean("destructive", false) ?: false

            val primaryAction = VelbeVoAlertCta(
                text = primaryText,
                action = {
                    if (callback != null) {
                        callback.complete("primary")
                    }
                    if (onClickPayload != null) {
                        coroutineScope.launch {
                            coreIoC.performAction(
                                topic = onClickPayload.topic,
                                method = onClickPayload.method,
                                version = onClickPayload.version,
                                payload = addAppDomain(onClickPayload.payload, appDomain).orEmpty(),
                            )
                        }
                    }
                },
                destructive = primaryDestructive,
                eventName = analytics,
            )

            // All buttons share one callback, so whichever is tapped first supplies the result.
            val secondaryAction = parseOptionalAction(json, "secondaryAction", "secondary", appDomain, callback)
            val tertiaryAction = parseOptionalAction(json, "tertiaryAction", "tertiary", appDomain, callback)
            val viewedEvent = json.optJSONObject("viewedEvent")?.let(::parseEvent)

            // Empty or missing texts become null, so no title or message is shown.
            val title = json.optString("titleText").takeIf { it.isNotEmpty() }
            val message = json.optString("bodyText").takeIf { it.isNotEmpty() }

            // After this call the callback stays pending until a button action completes it.
            velbeVo.presentAlert(
                VelbeVoAlertConfig(
                    titleText = title,
                    messageText = message,
                    defaultAction = primaryAction,
                    secondaryAction = secondaryAction,
                    variant = variant,
                    appDomain = view.config?.appDomain,
                    tertiaryAction = tertiaryAction,
                    viewedEvent = viewedEvent,
                ),
            )
        }.onFailure {
            if (callback != null) {
                // The message carries the exception's text, and initCause keeps the original for
                // callers.
                callback.cancel(
                    CancellationException(it.toString()).apply {
                        initCause(it)
                    },
                )
            }
        }
    }

    override val id: String get() = pluginId

    override val allowedMethods get() = plugins

    override val retryPolicy get() = handler

    public companion object {
        /**
         * "post" is the only method accepted under the capability.
         */
        private val ALLOWED_METHODS = setOf("post")
    }
}
