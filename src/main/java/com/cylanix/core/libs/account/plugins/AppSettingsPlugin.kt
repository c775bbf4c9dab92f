/*
 * Handles showAlertForAppSettings by turning a JSON body into a two-button alert whose primary
 * button opens this app's system settings screen. Nothing is shown if the topic or method doesn't
 * match, or if the body is blank, is not JSON, or lacks any of the four texts. The promise is
 * never completed on any path. The modal presenter and the app context are looked up from CoreIoC
 * only when needed.
 */
package com.cylanix.core.libs.account.plugins

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import modal.IModalPresenter as ModalPresenter
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import app.product.matchesTopicAndMethod
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

/**
 * intentFactory defaults to the app-details settings intent for the context's package; NEW_TASK is
 * set again on whatever it returns before launching.
 */
@Suppress("kotlin:S1144")
class AppSettingsPlugin(
  private val coreIoC: CoreIoC,
  private val intentFactory: (Context) -> Intent = { context ->
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
      .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
  },
) : WebViewPlugin {

  // handleMessage checks incoming topic and method against this; its topic differs from id below.
  private val pluginInfo = Capability(
    topic = "account/app-settings",
    version = 1,
    methods = setOf("showAlertForAppSettings"),
  )

  override val id = "cylanix/account/app-settings"

  override val allowedMethods = setOf(pluginInfo)

  @Suppress("kotlin:S6530")
  override val retryPolicy = PluginHandler { webView, topic, method, inputBody, promise ->
    handleMessage(webView, topic, method, inputBody, promise)
  }

  // Resolved on every access; if no presenter is registered, the IllegalArgumentException
  // propagates out of handleMessage.
  private val velbeVo: ModalPresenter
    get() = coreIoC.resolve(ModalPresenter::class.java) ?: throw IllegalArgumentException("Please ensure that IVelbeVo is registered on CoreIoC")

  private fun handleMessage(
    webView: WebViewController,
    topic: String,
    method: String,
    inputBody: String?,
    promise: CompletableDeferred<String>?,
  ) {
    if (!pluginInfo.matchesTopicAndMethod(topic = topic, method = method)) {
      return
    }

    val config = buildSettingsConfig(inputBody, ::onAppSettingsButton) ?: return
    velbeVo.presentAlert(config)
  }

  // Returns null when the key is missing or its value is blank.
  private fun JSONObject.optNonBlankString(key: String): String? {
    val value = optString(key)
    return value.takeIf { it.isNotBlank() }
  }

  private fun buildSettingsConfig(
    inputBody: String?,
    onSettingsButton: () -> Unit,
  ): VelbeVoAlertConfig? {
    if (inputBody.isNullOrBlank()) return null
    val json = runCatching { JSONObject(inputBody) }.getOrNull() ?: return null

    // Logs only whether each field is present, never its text, and runs before validation, so
    // incomplete bodies are logged too.
    AccountUmObservability.log(
      AccountLogMessages.INSTANCE.accountAppSettingsLog,
      mapOf(
        "hasTitle" to (json.optNonBlankString("title") != null),
        "hasMessage" to (json.optNonBlankString("message") != null),
        "hasSettingsCtaText" to (json.optNonBlankString("settingsCtaText") != null),
        "hasDeclineCtaText" to (json.optNonBlankString("declineCtaText") != null),
      ),
    )

    // Each "?: return null" exits buildSettingsConfig entirely, so one blank field, such as an
    // empty declineCtaText, means no alert; the decline button's own action does nothing.
    return VelbeVoAlertConfig(
      titleText = json.optNonBlankString("title") ?: return null,
      messageText = json.optNonBlankString("message") ?: return null,
      defaultAction = VelbeVoAlertCta(
        text = json.optNonBlankString("settingsCtaText") ?: return null,
        action = onSettingsButton,
      ),
      secondaryAction = VelbeVoAlertCta(
        text = json.optNonBlankString("declineCtaText") ?: return null,
        action = {},
      ),
    )
  }

  private fun onAppSettingsButton() {
    // Without a registered CoreConfig or its context, the button press does nothing.
    val appContext = coreIoC.resolve(CoreConfig::class.java)?.context ?: return

    // Any exception from the factory or startActivity is swallowed; NEW_TASK lets an activity
    // start from a non-activity context.
    runCatching {
      intentFactory(appContext)
        .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        .let(appContext::startActivity)
    }
  }
}
