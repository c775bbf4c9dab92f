/*
 * Opens the combined consent module. start puts the consent into the intent, and the screen reads
 * it back lazily to build its view model together with the screen name holder. The screen then
 * renders the view model's state in Compose, with the terms shown as HTML in a web view. Cancel
 * goes through the back dispatcher, so the base back handling publishes the CombinedConsentResult
 * cancel and finishes the screen.
 */
package com.telrofen.welcome_sdk.ui.combined_consent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.combined_consent.view.ConsentContent
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.parser.MarkdownParser
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Shows the combined consent (terms and checkboxes) and signs it; a cancel reports USER_CANCELLED. */
class CombinedConsentActivity : BaseActivity() {

    override val module: Modules = Modules.COMBINED_CONSENT

    /**
     * Read on first use, when the view model factory runs inside safeOnCreate. A missing or
     * different extra makes the cast throw, and the base then ends the module with an ERROR
     * result.
     */
    private val combinedConsent: CombinedConsent by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the typed getter asks only for a Parcelable; the cast below narrows
            // it to CombinedConsent.
            intent.getParcelableExtra(EXTRA_COMBINED_CONSENT, Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_COMBINED_CONSENT)
        }) as CombinedConsent
    }

    private val viewModel: CombinedConsentViewModel by viewModel { parametersOf(combinedConsent, screenNameHolder) }

    /**
     * Only the cancel result changes; screen names, module-start events and renderer tracking keep
     * the base defaults.
     */
    override val config: Config
        get() = super.config.copy(defaultCancelResult = { CombinedConsentResult(ResultCode.USER_CANCELLED) })

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        // Binding comes before initialize so the activity is already collecting the close effect
        // that a failed load ends with.
        bindViewModel(viewModel)
        handleScreenChanges()
        // Loading runs only on the view model's first initialize; a recreated activity keeps the
        // already loaded state.
        viewModel.initialize()
        // A single web view lives as long as the activity; Compose only displays it, while the
        // effect below fills it.
        val webView = WebView(this)
        setContent {
            IncodeTheme.IncodeComposeTheme {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // The terms arrive as markdown: the web view shows them as HTML.
                LaunchedEffect(state.termsMarkdown) {
                    // Runs with the empty default first, then again once the loaded terms replace
                    // it, because the effect is keyed on the markdown.
                    webView.loadDataWithBaseURL(null, markdownToHtml(state.termsMarkdown), "text/html", "utf-8", null)
                }
                // Ticks and submit go straight to the view model; submit does nothing until
                // canSubmit holds.
                ConsentContent(
                    state = state,
                    webView = webView,
                    items = BOTTOM_ITEMS,
                    showFooter = incodeWelcome.internalConfig.uiConfig().showFooter,
                    showBanner = false,
                    onCancel = { onBackPressedDispatcher.onBackPressed() },
                    onCheckedChange = viewModel::updateCheckboxState,
                    onSubmit = viewModel::sendCombinedConsent,
                )
            }
        }
    }

    companion object {
        private const val EXTRA_COMBINED_CONSENT = "extraCombinedConsent"
        private val BOTTOM_ITEMS = listOf("bottom_content")

        /**
         * The same CommonMark flavour must be given to both the parser and the HTML generator.
         */
        private fun markdownToHtml(markdown: String): String {
            val flavour = CommonMarkFlavourDescriptor()
            return HtmlGenerator(markdown, MarkdownParser(flavour).buildMarkdownTreeFromString(markdown), flavour).generateHtml()
        }

        @JvmStatic
        fun start(context: Context, combinedConsent: CombinedConsent) {
            // The consent is put as a Parcelable, which is the type the lazy reader above gets
            // back.
            context.startActivity(
                Intent(context, CombinedConsentActivity::class.java).putExtra(EXTRA_COMBINED_CONSENT, combinedConsent as Parcelable),
            )
        }
    }
}
