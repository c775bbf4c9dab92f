/*
 * Presents responsible gaming screens through an IModalPresenter taken from CoreIoC, either as a
 * web-view modal or as a reality-check alert. showModalAsync settles the app domain, picks the web
 * source and title with resolveModalKeys, and hands them to presentModal. presentModal shows a
 * modal whose content is a CoreWebView built by viewFactory, and returns a deferred that completes
 * when the modal is dismissed. presentAlraDorAlert builds the alert text from the minutes and
 * amount wagered and shows three buttons, each reporting its choice through onCtaTapped.
 * ICoreConfig, its context and IModalPresenter are looked up at each call, so they must be
 * registered on CoreIoC before either method runs.
 */
package com.cylanix.libs.responsiblegaming

import android.content.Context
import android.view.View
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import com.cylanix.coremodules.events.contract.LogLevel
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.libs.responsiblegaming.utils.DateFormatter
import com.cylanix.libs.responsiblegaming.utils.ModalLinkParams
import com.cylanix.libs.responsiblegaming.utils.ResourceStringProvider
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import logging.LoggerFacade as Logger
import modal.IModalPresenter
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import app.modal.VelbeVoAnalyticsEvent
import app.modal.VelbeVoConfig
import app.web.CoreWebViewConfig
import java.lang.ref.WeakReference

/**
 * Keeps no mutable state between calls; every call resolves its dependencies from ioc again.
 */
internal class ResponsibleGamingPresenter(
    private val ioc: CoreIoC,
    private val coroutineScope: CoroutineScope,
    private val viewFactory: (Context) -> View,
    private val durationFormatter: ResourceStringProvider,
    private val logger: Logger,
) : ResponsibleGamingVelbeVo {

    companion object {
        /**
         * Compared with the NewVentures product ignoring case, so "futures" matches as well.
         */
        private const val FUTURES_PRODUCT = "FUTURES"
        /**
         * Source that replaces the modal type's own key when responsible play is opened on a
         * futures domain.
         */
        private const val REALITY_CHECK_RESPONSIBLE_PLAY_MODAL_KEY_SHORT = "/consumer-protection"
        /**
         * These analytics names are shared by every event attached to the reality-check alert.
         */
        private const val REALITY_CHECK_ANALYTICS_TOPIC = "reality_check"
        private const val REALITY_CHECK_MODAL_VIEWED = "RG UM Modal Viewed"
        private const val REALITY_CHECK_MODAL_CTA_CLICKED = "RG UM Modal CTA Clicked"
        private const val RESPONSIBLE_GAMING_TOPIC = "responsible_gaming"
    }

    /**
     * Require that the [ICoreConfig] is registered on the [CoreIoC], otherwise throw an [IllegalArgumentException].
     */
    private fun requireCoreConfig(): ICoreConfig =
        requireNotNull(ioc.resolve(ICoreConfig::class.java)) {
            "Please ensure that ICoreConfig is registered on CoreIoC"
        }

    /**
     * Resolved inside the launched coroutines, so a missing registration fails the coroutine
     * rather than throwing to the caller.
     */
    private fun requireVelbeVo(): IModalPresenter =
        requireNotNull(ioc.resolve(IModalPresenter::class.java)) {
            "Please ensure that IModalPresenter is registered on CoreIoC"
        }

    /**
     * True only for a NewVentures domain whose product equals FUTURES; other domain types and a
     * null product give false.
     */
    private fun isFuturesDomain(appDomain: AppDomain) = (appDomain as? AppDomain.NewVentures)?.product
        ?.equals(other = FUTURES_PRODUCT, ignoreCase = true) == true

    /**
     * Returns at once. The returned deferred is completed by the dismiss listener set below, so
     * awaiting it waits until the user closes the modal; it fails if the presentation fails.
     */
    private fun presentModal(
        source: String,
        titleResId: Int,
        appDomain: AppDomain,
        authMode: CoreWebViewAuthState,
        showHeader: Boolean,
        showFooter: Boolean
    ): Deferred<Unit> {
        // Config and context are checked before launching, so a missing one throws straight to the
        // caller instead of through the returned deferred.
        val coreConfig = requireCoreConfig()
        val context = requireNotNull(coreConfig.context) {
            "Please ensure that context is set on ICoreConfig"
        }

        // Handed back to the caller unfinished; only the dismiss listener or a failed launch
        // completes it.
        val deferred = CompletableDeferred<Unit>()
        coroutineScope.launch {
            // The presented modal is only held weakly; the close action uses it to dismiss the modal
            var modalWeakReference = WeakReference<ModalDialog>(null)
            requireVelbeVo().presentModal(
                config = VelbeVoConfig(
                    titleText = context.getString(titleResId),
                    trailingActionItem = ModalAction.Text(
                        text = context.getString(StringResourceIds.modalClose)
                    ) {
                        // Does nothing until the awaited dialog is stored below, or once the
                        // dialog has been collected.
                        modalWeakReference.get()?.dismiss()
                    },
                    appDomain = appDomain
                )
            ) { context ->
                (viewFactory(context) as CoreWebView).apply {
                    // viewFactory must return a CoreWebView, or the cast above throws
                    // ClassCastException.
                    setSource(source)
                    // The header and footer flags and the auth mode reach the web view only
                    // through this config.
                    setConfig(
                        CoreWebViewConfig(
                            authMode = authMode,
                            showHeader = showHeader,
                            showFooter = showFooter,
                            appDomain = appDomain,
                        )
                    )
                }
            }.also {
                // Suspends until the presenter yields the dialog; only then can the close action
                // and the listener reach it.
                modalWeakReference = WeakReference(it.await())
            }.also {
                // Completes the returned deferred once the modal is dismissed
                modalWeakReference.get()?.setOnDismissListener {
                    // A later call to complete after the first returns false, so a repeated
                    // dismiss changes nothing.
                    deferred.complete(Unit)
                }
            }
        }.invokeOnCompletion { cause ->
            // A failed or cancelled presentation fails the returned deferred instead of leaving it open
            if (cause != null) deferred.completeExceptionally(cause)
        }
        // Returned before the modal is shown; callers await it to learn when the modal has closed.
        return deferred
    }

    /**
     * Returns the web source and the title resource, e.g. RESPONSIBLE_PLAY on a futures domain
     * gives "/consumer-protection" with the futures title, while DEPOSIT_LIMITS on the same domain
     * keeps its own key and resId.
     */
    private fun resolveModalKeys(modalType: ResponsibleGamingModalType, isFutures: Boolean): Pair<String, Int> {
        if (modalType == ResponsibleGamingModalType.RESPONSIBLE_PLAY && isFutures) {
            return Pair(
                first = REALITY_CHECK_RESPONSIBLE_PLAY_MODAL_KEY_SHORT,
                second = StringResourceIds.responsiblePlayFuturesTitle
            )
        } else {
            return Pair(
                first = modalType.key,
                second = modalType.resId
            )
        }
    }

    /**
     * Returns at once; the alert is presented in a coroutine and the caller learns the outcome
     * only through onCtaTapped.
     */
    override fun presentAlraDorAlert(
        minutes: Int,
        amountWagered: Double,
        onCtaTapped: (AlraDorCTAType) -> Unit
    ) {
        // Checked synchronously, like in presentModal, so a missing context throws before anything
        // launches.
        val coreConfig = requireCoreConfig()
        val context = requireNotNull(coreConfig.context) {
            "Please ensure that context is set on ICoreConfig"
        }

        coroutineScope.launch {
            // Uses the default locale with grouping and two decimals, e.g. 1234.5 becomes
            // "1,234.50" under US-style separators.
            val wageredAmountFormatted = "%,.2f".format(amountWagered)
            val contentBuilder = StringBuilder()
            // Only an exact 0.0 picks the time-only text; 0.01 or a negative amount takes the
            // wagered text.
            if (amountWagered == 0.0) {
                contentBuilder.append(
                    context.getString(
                        StringResourceIds.alraDorTimeOnlyMessage,
                        durationFormatter.getString(context, minutes)
                    )
                )
            } else {
                contentBuilder.append(
                    context.getString(
                        StringResourceIds.alraDorWageredMessage,
                        wageredAmountFormatted,
                        durationFormatter.getString(context, minutes)
                    )
                )
            }
            // The timestamp, current time then current date, is appended after either message with
            // no separator added here.
            contentBuilder.append(
                context.getString(
                    StringResourceIds.alraDorTimestamp,
                    DateFormatter.formatCurrentTime(),
                    DateFormatter.formatCurrentDate()
                )
            )
            logger.log("AlraDor", "reality-check-modal-will-be-displayed", true, LogLevel.INFO)

            // Each label serves both as the button text and as the link text in that button's
            // analytics event.
            val gotItCtaText = context.getString(StringResourceIds.alraDorGotIt)
            val editCtaText = context.getString(StringResourceIds.alraDorEditAlerts)
            val mySpendCtaText = context.getString(StringResourceIds.alraDorSeeMyActivity)

            // GOT_IT is the default action, EDIT_ALERTS links to the reality-check key and
            // SEE_MY_ACTIVITY to the my-spend key; the dismissed log line is written for GOT_IT
            // and SEE_MY_ACTIVITY only.
            requireVelbeVo().presentAlert(
                VelbeVoAlertConfig(
                    titleText = context.getString(StringResourceIds.alraDorTitle),
                    messageText = contentBuilder.toString(),
                    defaultAction = VelbeVoAlertCta(
                        text = gotItCtaText,
                        action = {
                            onCtaTapped(AlraDorCTAType.GOT_IT)
                            logger.log("AlraDor", "reality-check-modal-dismissed", true, LogLevel.INFO)
                        },
                        eventName = VelbeVoAnalyticsEvent(
                            eventName = REALITY_CHECK_MODAL_CTA_CLICKED,
                            umName = RESPONSIBLE_GAMING_TOPIC,
                            module = REALITY_CHECK_ANALYTICS_TOPIC,
                            extraProperties = ModalLinkParams.buildLinkParams(
                                text = gotItCtaText
                            )
                        )
                    ),
                    secondaryAction = VelbeVoAlertCta(
                        text = editCtaText,
                        action = {
                            onCtaTapped(AlraDorCTAType.EDIT_ALERTS)
                        },
                        eventName = VelbeVoAnalyticsEvent(
                            eventName = REALITY_CHECK_MODAL_CTA_CLICKED,
                            umName = RESPONSIBLE_GAMING_TOPIC,
                            module = REALITY_CHECK_ANALYTICS_TOPIC,
                            extraProperties = ModalLinkParams.buildLinkParams(
                                text = editCtaText,
                                url = ResponsibleGamingModalType.REALITY_CHECK.key
                            )
                        )
                    ),
                    variant = VelbeVoAlertVariant.PRIMARY,
                    tertiaryAction = VelbeVoAlertCta(
                        text = mySpendCtaText,
                        action = {
                            onCtaTapped(AlraDorCTAType.SEE_MY_ACTIVITY)
                            logger.log("AlraDor", "reality-check-modal-dismissed", true, LogLevel.INFO)
                        },
                        eventName = VelbeVoAnalyticsEvent(
                            eventName = REALITY_CHECK_MODAL_CTA_CLICKED,
                            umName = RESPONSIBLE_GAMING_TOPIC,
                            module = REALITY_CHECK_ANALYTICS_TOPIC,
                            extraProperties = ModalLinkParams.buildLinkParams(
                                text = mySpendCtaText,
                                url = ResponsibleGamingModalType.MY_SPEND.key
                            )
                        )
                    ),
                    viewedEvent = VelbeVoAnalyticsEvent(
                        eventName = REALITY_CHECK_MODAL_VIEWED,
                        umName = RESPONSIBLE_GAMING_TOPIC,
                        module = REALITY_CHECK_ANALYTICS_TOPIC,
                        extraProperties = ModalLinkParams.defaultParams
                    )
                )
            )
        }
    }

    /**
     * Picks what to show and delegates to presentModal; the returned deferred completes on
     * dismiss.
     */
    override fun showModalAsync(
        type: ResponsibleGamingModalType,
        appDomain: AppDomain?,
        showHeader: Boolean,
        showFooter: Boolean
    ): Deferred<Unit> {
        // The explicit domain wins, then the one in the core config; if neither exists this throws
        // synchronously before any modal work.
        val resolvedDomain = appDomain
            ?: requireCoreConfig().config?.appDomain
            ?: throw IllegalArgumentException("Please ensure that AppDomain is available via CoreConfig")

        // The futures check runs on the resolved domain, so a domain taken from the core config
        // can still switch responsible play to the futures source.
        val (modalKey, titleResId) = resolveModalKeys(type, isFuturesDomain(resolvedDomain))
        return presentModal(
            source = modalKey,
            titleResId = titleResId,
            appDomain = resolvedDomain,
            authMode = type.authMode,
            showHeader = showHeader,
            showFooter = showFooter
        )
    }
}
