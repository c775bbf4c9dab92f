/*
 * Launches a coroutine that loads a user, asks a validator whether to prompt them, and if so shows
 * a bottom sheet asking them to confirm their contact details. Each of the sheet's three buttons
 * reports a labelled event through updateBadgeText and dismisses the sheet. One button opens the
 * settings path in an authenticated web view modal; the other two post to the submitter with up to
 * three attempts. After the sheet's await returns, the validator is cleared and markRead is
 * called. The config and modal presenter are looked up in the IoC container on every access.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.ModalHeight
import modal.IModalPresenter as ModalPresenter
import app.modal.VelbeVoConfig
import app.user.Session
import app.web.CoreWebViewConfig
import webviewfactory.ContextProvider
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.libs.prirovo.ui.composables.ContactDetailsInfo
import com.cylanix.libs.prirovo.ui.composables.buildVerifyContactDetailsSheetView
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VerifyContactDetailsPresenter(
    private val client: ContactDetailsSubmitter,
    private val promptToVerifyContactDetailsUseCase: ContactDetailsValidator,
    private val coreIoC: CoreIoC,
    private val coreWebViewFactory: ContextProvider,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
    private val coroutineScope: CoroutineScope
) : ContactDetailsPresenter {

    override fun onContactDetailsRequested(
        session: Session,
        appDomain: AppDomain?,
        getUserUseCase: AccountUseCase
    ) {
        coroutineScope.launch {
            // A null user ends the coroutine silently, so no sheet appears and nothing is cleared
            // or marked read.
            val user = getUserUseCase.loadForProduct(appDomain) ?: return@launch

            // Only a user the validator accepts is prompted; otherwise the coroutine ends before
            // the sheet.
            val isValid = promptToVerifyContactDetailsUseCase.isValid(user)
            if (isValid.not()) {
                return@launch
            }

            val contactDetails = ContactDetailsInfo(user)
            // Read once, so the analytics event and the web view get the same path.
            val settingsUrl = settingsUrl
            // Declared before the sheet is built so the button lambdas can capture it.
            var dialog: ModalDialog? = null

            dialog = velbeVo.presentBottomSheet(ModalHeader.None(ModalHeight.Wrap)) { context ->
                buildVerifyContactDetailsSheetView(
                    context = context,
                    data = contactDetails,
                    onUpdateMyDetails = {
                        trackAnalyticsUseCase.updateBadgeText(
                            appDomain,
                            "update_my_details",
                            settingsUrl
                        )
                        presentPersonalDetails(appDomain, settingsUrl)
                        dialog?.dismiss()
                    },
                    onLooksCorrect = {
                        trackAnalyticsUseCase.updateBadgeText(
                            appDomain,
                            "looks_correct",
                            ""
                        )
                        coroutineScope.launch {
                            // Posting runs in its own coroutine on the shared scope, so the sheet
                            // is dismissed without waiting for the network.
                            postWithRetry(3) { client.updateContactDetails(session, appDomain) }
                        }
                        dialog?.dismiss()
                    },
                    onNotNow = {
                        trackAnalyticsUseCase.updateBadgeText(appDomain, "not_now", "")
                        coroutineScope.launch {
                            // "Not now" uses submitContactDetails instead of updateContactDetails,
                            // with the same limit of three attempts.
                            postWithRetry(3) { client.submitContactDetails(session, appDomain) }
                        }
                        dialog?.dismiss()
                    }
                )
            }.await()

            // Runs only after await returns, so clearing and marking read follow the sheet.
            promptToVerifyContactDetailsUseCase.clear()
            trackAnalyticsUseCase.markRead(appDomain)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException with this message when nothing is registered.
     */
    private val coreConfig: CoreConfig
        get() = requireNotNull(coreIoC.get(CoreConfig::class.java)) {
            "Please ensure ICoreConfig is registered on CoreIoC"
        }

    /**
     * The same presenter shows both the bottom sheet and the personal details modal.
     */
    private val velbeVo: ModalPresenter
        get() = requireNotNull(coreIoC.get(ModalPresenter::class.java)) {
            "Please ensure IVelbeVo is registered on CoreIoC"
        }

    private val settingsUrl: String
        get() = "/account/settings?source=verify_contact_details"

    // Tries the call up to retryCount times, stopping at the first success; failures are swallowed.
    private suspend fun postWithRetry(retryCount: Int, call: suspend () -> Unit) {
        // With retryCount 3, a call that throws twice and then succeeds runs three times; a
        // retryCount of 0 or less runs it zero times.
        for (attempt in 0 until retryCount) {
            runCatching { call() }.onSuccess { return }
        }
    }

    private fun presentPersonalDetails(appDomain: AppDomain?, url: String) {
        // Without a context from the config, the button only dismisses the sheet and opens
        // nothing.
        val context = coreConfig.context ?: return
        // The web view is created and configured on the main dispatcher.
        coroutineScope.launch(Dispatchers.Main) {
            val webView = coreWebViewFactory.create(context).apply {
                setSource(url)
                setConfig(CoreWebViewConfig(
                    authMode = CoreWebViewAuthState.AuthRequired,
                    showHeader = false,
                    showFooter = false,
                    appDomain = appDomain,
                ))
            }

            // Declared first so the Close action can capture it.
            var dialog: ModalDialog? = null

            dialog = velbeVo.presentModal(
                VelbeVoConfig(
                    titleText = "Personal details",
                    trailingActionItem = ModalAction.Text("Close", { dialog?.dismiss() }),
                    appDomain = appDomain,
                    seamless = true
                )
            ) {
                webView
            }.await()
        }
    }
}
