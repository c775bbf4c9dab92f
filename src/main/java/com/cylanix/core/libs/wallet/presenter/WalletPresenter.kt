/*
 * Shows a wallet web view in a modal and reports its final result to the caller when the modal
 * closes. launchPresenter picks a bottom sheet for WalletMarker payloads and a full modal for all
 * others, then awaits the presented dialog. The web view's result callback stores the value and
 * dismisses the dialog. The dialog's dismiss listener then passes the stored value to
 * payloadCallback. Only a weak reference to the last dialog is kept, so dismissModal does nothing
 * once that dialog has been collected.
 */
package com.cylanix.core.libs.wallet.presenter

import android.content.Context
import com.cylanix.core.libs.wallet.WalletCallback
import com.cylanix.core.libs.wallet.WalletDestination
import com.cylanix.core.libs.wallet.WalletMarker
import com.cylanix.core.libs.wallet.WalletStringIds
import com.cylanix.coremodules.webview.CoreWebView
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import java.lang.ref.WeakReference
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.ModalHeight
import modal.IModalPresenter as VelbeVo2
import app.modal.VelbeVoConfig

internal class WalletPresenter(
    private val coreIoC: CoreIoC,
    private val contentFactory: WalletWebViewFactory,
) : WalletPresenterLauncher {
    /**
     * Assigned only after the dialog has been awaited, and each later launch replaces it.
     */
    private lateinit var modal: WeakReference<ModalDialog>

    /**
     * Resolved through config on every access, so either lookup can throw
     * IllegalArgumentException.
     */
    private val context: Context
        get() = config.context
            ?: throw IllegalArgumentException("Please ensure that context is set on ICoreConfig")

    private val config: CoreConfig2
        get() = coreIoC.get(CoreConfig2::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    private val velbeVo: VelbeVo2
        get() = coreIoC.get(VelbeVo2::class.java)
            ?: throw IllegalArgumentException("Please ensure that IVelbeVo is registered on CoreIoC")

    override suspend fun launchPresenter(
        productPlatformAppDomain: AppDomain2?,
        payload: WalletDestination,
        payloadCallback: (Any?) -> Unit,
    ) {
        // Latest result reported by the web view; handed to the callback once the modal is dismissed.
        var result: Any? = payload.payload

        // Passed as the modal's content factory, so the web view is built with the context the
        // modal supplies.
        val createWalletWebView: (modalContext: Context) -> CoreWebView = { modalContext ->
            contentFactory.createWebView(modalContext, payload, productPlatformAppDomain) { customResult ->
                result = customResult
                // result is updated before dismissing, so the dismiss listener sees the web view's
                // value. Closing the modal any other way reports payload.payload or the last
                // stored value.
                dismissModal()
            }
        }

        // Inside the else branch a WalletCallback gets the alternate button text, and any other
        // payload gets the default text.
        val modal =
            when (payload) {
                is WalletMarker ->
                    velbeVo.presentBottomSheet(
                        config =
                            ModalHeader.BackgroundThemed(
                                titleText = context.getString(payload.routeId),
                                trailingActionItem =
                                    ModalAction.Text(
                                        text = context.getString(WalletStringIds.alternateActionText),
                                        onClick = { dismissModal() },
                                    ),
                                appDomain = productPlatformAppDomain,
                                height = ModalHeight.Fixed(60),
                            ),
                        content = createWalletWebView,
                    )
                else ->
                    velbeVo.presentModal(
                        config =
                            VelbeVoConfig(
                                titleText = context.getString(payload.routeId),
                                trailingActionItem =
                                    ModalAction.Text(
                                        text =
                                            context.getString(
                                                when (payload) {
                                                    is WalletCallback -> WalletStringIds.alternateActionText
                                                    else -> WalletStringIds.defaultActionText
                                                }
                                            ),
                                        onClick = { dismissModal() },
                                    ),
                                appDomain = productPlatformAppDomain,
                                nested = false,
                            ),
                        content = createWalletWebView,
                    )
            }.await()

        // The listener reads result when the dismissal happens, not when it is registered.
        modal.setOnDismissListener { payloadCallback(result) }

        // The local val modal shadows the field, so this. is required here.
        this.modal = WeakReference(modal)
    }

    /**
     * Also wired to the trailing action buttons, so those close the most recently launched dialog.
     */
    fun dismissModal() {
        modal.get()?.dismiss()
    }
}
