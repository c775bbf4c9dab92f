/*
 * Holds the state of one modal dialog as state flows that a host view observes, and serves as the
 * ModalDialog handed back to the code that opened it. onModalCreated binds the model to a uuid: it
 * reads the callback and config stored under that uuid in velbeVo, applies the config, completes
 * the waiting deferred with this model, then follows later config updates for the same uuid.
 * Action clicks and finishModal stamp a time that trackDismiss reads, so analytics hear of a close
 * only right after such a user step. Both dismiss and finishModal end in one-shot events.
 */
package com.cylanix.core.libs.velbevo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylanix.core.libs.velbevo.analytics.ModalType
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.VelbeVoConfig
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import ui.modal.ModalUseCase as AnalyticsUseCase
import ui.modal.ModalPresenters
import action.runner.Clock
import action.runner.ActionRunner.invokeAction
import action.runner.productColor
import java.util.concurrent.atomic.AtomicLong

class ModalContentViewModel(
    private val velbeVo: VelbeVo = VelbeVo.instance,
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val analyticsUseCase: AnalyticsUseCase = AnalyticsUseCase(coreIoC),
    private val clock: Clock = Clock.Companion.clock,
) : ViewModel(), ModalDialog {
    val textFlow = MutableStateFlow("")
    private var currentModal: VelbeVoConfig? = null
    val contentFlow = MutableStateFlow<ModalAction?>(null)
    val secondaryContentFlow = MutableStateFlow<ModalAction?>(null)
    private var modalConfig: AppDomain2? = null
    val footerFlow = MutableStateFlow<com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment?>(null)
    val secondaryButtonFlow = MutableStateFlow<Int?>(null)
    val visibleFlow = MutableStateFlow(false)
    val errorFlow = MutableStateFlow<Any?>(null)
    val primaryButtonFlow = MutableStateFlow<Boolean?>(null)
    var resultCallback: ((Any?) -> Any?)? = null
        private set
    private var modalUuid: String? = null
    private var modalUpdatesJob: Job? = null

    private val dismissFlow = MutableStateFlow<Unit?>(null)
    /**
     * A StateFlow skips a value equal to its current one, so setting Unit a second time emits
     * nothing and each collector gets at most one dismiss event.
     */
    val dismissEvents: Flow<Unit> = dismissFlow.mapNotNull { it }.distinctUntilChanged()

    private val closeRequests = MutableStateFlow<Unit?>(null)
    /**
     * The same one-shot rule holds for close requests sent by finishModal.
     */
    val closeEvents: Flow<Unit> = closeRequests.mapNotNull { it }.distinctUntilChanged()

    /**
     * Zero means no pending user action, and trackDismiss resets the stamp to zero after
     * reporting.
     */
    private val lastDismissTime = AtomicLong(0)
    override var backAction: () -> Unit = {}

    // The host runs backAction once, when the modal has really gone.
    override fun setOnDismissListener(listener: () -> Unit) {
        backAction = listener
    }

    override val content: ModalAction?
        get() = contentFlow.value

    override val secondaryContent: ModalAction?
        get() = secondaryContentFlow.value

    override fun getText(): String {
        return textFlow.value
    }

    /**
     * False while no config has been applied.
     */
    val isDismissible: Boolean
        get() = currentModal?.nested == true

    private fun markTimestamp() {
        lastDismissTime.set(clock.now())
    }

    private fun isRecentlyDismissed(): Boolean {
        // For example, a stamp at 5000 and now at 5800 gives 800, which counts as recent; now at
        // 6000 gives 1000, which does not.
        return clock.now() - lastDismissTime.get() < 1000L
    }

    fun buttonCount(): Int {
        // Prefers the config from the last applied modal and falls back to the app-wide one; when
        // both are null the modal is dismissed and zero is returned.
        val countString = modalConfig ?: resolveConfig() ?: run {
            dismiss()
            return 0
        }

        return countString.productColor()
    }

    private fun resolveConfig(): AppDomain2? {
        val config = coreIoC.get(CoreConfig2::class.java)
        return config?.config?.appDomain
    }

    // Reports the close only when it follows a marked user action within the last second.
    private fun trackDismiss() {
        if (!isRecentlyDismissed()) return

        val title = getText()
        val config = modalConfig ?: resolveConfig()
        analyticsUseCase.track(ModalPresenters.instance.closedPage, title, config, ModalType.FULL)
        // Clearing the stamp keeps a second close within the same second from being reported
        // again.
        lastDismissTime.set(0)
    }

    fun finishModal() {
        // Marking first makes the time check in trackDismiss pass, so finishing is always reported
        // before the close request is emitted.
        markTimestamp()
        trackDismiss()
        closeRequests.value = Unit
    }

    override fun setSecondaryContent(action: ModalAction?) {
        secondaryContentFlow.value = wrapAction(action)
    }

    private fun wrapAction(action: ModalAction?): ModalAction? {
        // Each wrapped click stamps the time before running the original action, so a close that
        // follows within one second is reported.
        val result: () -> Unit = {
            markTimestamp()
            invokeAction(action)
        }

        return when (action) {
            null -> null
            is ModalAction.Text -> action.copy(onClick = result)
            is ModalAction.CloseIcon -> action.copy(onClick = result)
            is ModalAction.CustomView -> action.copy(onClick = result)
        }
    }

    override fun setText(value: String) {
        textFlow.value = value
    }

    private fun applyModal(config: VelbeVoConfig) {
        // An update equal to the applied config is ignored, so repeated requests do not reset the
        // title or clear the error.
        if (currentModal == config) return

        currentModal = config
        textFlow.value = config.titleText.orEmpty()
        contentFlow.value = wrapAction(config.leadingActionItem)
        secondaryContentFlow.value = wrapAction(config.trailingActionItem)
        modalConfig = config.appDomain

        footerFlow.value = config.titleAlignment
        config.actionTextStyle
        errorFlow.value = null
        visibleFlow.value = config.seamless
        primaryButtonFlow.value = config.showDivider
        secondaryButtonFlow.value = config.backgroundColor
    }

    fun onModalCreated(uuid: String) {
        modalUuid = uuid
        @Suppress("UNCHECKED_CAST")
        resultCallback = velbeVo.contents[uuid] as? ((Any?) -> Any?)

        velbeVo.configs[uuid]?.let { modal ->
            applyModal(modal)
        }

        // Completed after the initial config is applied, so whoever awaits this dialog sees filled
        // flows.
        velbeVo.deferreds[uuid]?.complete(this)

        // Cancelling the old collector keeps a re-bound model from following two uuids; the new
        // one stops with viewModelScope when the model is cleared.
        modalUpdatesJob?.cancel()
        modalUpdatesJob = viewModelScope.launch {
            velbeVo.modalRequests
                .filter { it.first == uuid }
                .collect { update ->
                    applyModal(update.second)
                }
        }
    }

    override fun dismiss() {
        // Reports only if a user action was stamped in the last second, then emits the one-shot
        // dismiss event.
        trackDismiss()
        dismissFlow.value = Unit
    }
}
