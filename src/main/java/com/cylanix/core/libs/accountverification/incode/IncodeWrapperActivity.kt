/*
 * Hosts one verification session in its own activity. start packs the token, API URL, V2 flag, V2
 * theme JSON and brand tag into intent extras, and onCreate reads them back to initialise the SDK,
 * apply the UI config and start the workflow with IncodeSdkObserverHub as listener. The activity
 * registers its own hub observer, so it finishes on the first success, error or cancel the hub
 * reports. If initialisation throws, the error is broadcast through the hub and the activity
 * finishes without starting a workflow.
 */
package com.cylanix.core.libs.accountverification.incode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylanix.core.libs.accountverification.BrandTokenResolver
import com.telrofen.welcome_sdk.CommonConfig
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.CloseButtonPosition
import com.telrofen.welcome_sdk.commons.HelpButtonPosition
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.theme.IncodeThemeConfig
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.config3.Environment2 as Environment
import app.ioc.ServiceLocator
import theme.Brand
import app.theme.ThemeProvider

class IncodeWrapperActivity : Activity() {
    companion object {
        fun start(
            context: Context, token: String, apiUrl: String, v2Enabled: Boolean,
            v2Config: String?, brandTag: String
        ) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context can be the application context
            // from CoreConfig, and Android refuses to start an activity from a non-activity
            // context without it.
            val intent = Intent(context, IncodeWrapperActivity::class.java).apply {
                putExtra("Token", token)
                putExtra("ApiUrl", apiUrl)
                putExtra("V2Enabled", v2Enabled)
                putExtra("V2Config", v2Config)
                putExtra("BrandTag", brandTag)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * This getter, like the other extra getters, rereads the intent on each access. requireNotNull
     * throws IllegalArgumentException if the extra is absent, although start always sets it.
     */
    private val apiUrl get() = requireNotNull(intent.getStringExtra("ApiUrl"))

    private val brandTheme: Brand
      get() = ThemeProvider.themeFor(brandTag)

  /**
   * Falls back to "default" when the extra is missing or blank, so "  " becomes "default".
   */
  private val brandTag: String
    get() {
      val fromIntent = intent
        .getStringExtra("BrandTag")
        ?.takeIf { !it.isBlank() }
      return fromIntent ?: "default"
    }

    /**
     * Throws when no environment is registered. It is only read inside initializeSdk's
     * runCatching, so that failure becomes an initialisation error sent through the hub.
     */
    private val environment: Environment get() = ServiceLocator.getInstance()
        .get(CoreConfig::class.java)
        ?.config
        ?.environment
        ?: throw IllegalArgumentException("Please ensure Environment is registered on CoreConfig via CoreIoC")

    private val token get() = requireNotNull(intent.getStringExtra("Token"))

  private val v2Config: String?
    get() {
        return intent.getStringExtra("V2Config")
    }

  private val isV2Enabled: Boolean
    get() {
      // The default of true applies only when the extra is absent; start always writes it.
      return intent.getBooleanExtra("V2Enabled", true)
    }

  private fun buildSessionConfig(token: String): SessionConfig {
        return SessionConfig.Builder()
            .setExternalToken(token)
            .build()
    }

    /**
     * Attempts to initialize the Incode Welcome SDK.
     * Notifies observers of the error if initialization fails.
     */
    private fun initializeSdk(): Boolean {
        // runCatching also catches a missing ApiUrl extra or environment, and turns either into
        // false plus a hub error.
        return runCatching {
            val builder = IncodeWelcome.Builder(application, apiUrl)
                .setLoggingEnabled(this.environment !is Environment.Prod)
            if (isV2Enabled) {
                builder.setClientExperimentId("experimentV2")
            }
            builder.build()
            true
        }.onFailure { error ->
            // Notify the error
            IncodeSdkObserverHub.onError(
                Exception("Unable to initialize Incode SDK: $error")
            )
        }.getOrDefault(false)
    }

  private fun registerFinishObserver() {
    var removeObserver: (() -> Unit)? = null
    // Same self-removing pattern as in the handler: the lambda captures removeObserver, which is
    // assigned before the hub can call it.
    removeObserver = IncodeSdkObserverHub.addObserver { result ->
      finishOnResult(result, removeObserver)
    }

  }

    private fun finishOnResult(
      result: IncodeIDScanResult,
      removeObserver: (() -> Unit)?
    ) {
        // Runs for every result type, whether success, failure or cancel.
        finish()
        removeObserver?.invoke()
    }

    /**
     * Resolves tokens in the format `@formation/.../...` using the current brand's theme.
     * If the raw token is null, returns null.
     * If a replacement for a `@formation/...` token cannot be found, it is replaced with an empty string.
     */
    private fun resolveFormations(rawToken: String?): String? {
      // A match is "@formation/" followed by exactly two alphanumeric segments. For
      // "@formation/a/b/c" only "@formation/a/b" is replaced, leaving "/c" in the text.
      return rawToken?.replace(Regex("@formation/[a-zA-Z0-9]+/[a-zA-Z0-9]+")) { matchResult ->
        BrandTokenResolver.resolveToken(this,matchResult.value, brandTheme)?: ""
      }
    }

    private fun configureUi() {
      // Resolve formations if v2Config was provided
      val v2Config = v2Config ?.let { resolveFormations(it) }

      // A theme config is set only when V2 JSON was passed. The UX, exit-confirmation and
      // close-button settings apply in every case.
      IncodeWelcome.getInstance().apply {
            val config = CommonConfig.Builder()
            v2Config ?.let {
              config.setThemeConfig(IncodeThemeConfig.fromJson(applicationContext, it))
            }

              setCommonConfig(config
                .setUXConfig(
                    IncodeUXConfig.Builder()
                        .setShowFooter(true)
                        .setCloseButtonPosition(CloseButtonPosition.TOP_RIGHT)
                        .setHelpButtonPosition(HelpButtonPosition.BOTTOM_RIGHT)
                        .build()
                )
                .setShowExitConfirmation(true)
                .setShowCloseButton(false)
                .build()
            )
        }
    }

    private fun launchWorkflow() {
        val result = initializeSdk()
        when (result) {
          // Init failure finishes directly because the finish observer is not registered yet; the
          // hub error has already reached the handler.
          false -> finish()
          true -> {
            configureUi()
            val sessionConfig = buildSessionConfig(token)
            val onboardingListener = IncodeSdkObserverHub
            // Registered before startWorkflow, so a result the SDK reports while starting still
            // finishes the activity.
            registerFinishObserver()
            // Because the hub is the listener, each SDK callback fans out to this activity's
            // observer and the handler's observer alike.
            IncodeWelcome.getInstance().startWorkflow(this, sessionConfig, onboardingListener)
          }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchWorkflow()
    }
}
