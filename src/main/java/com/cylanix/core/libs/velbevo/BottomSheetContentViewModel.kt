/*
 * Backs a bottom sheet modal. Once the host calls onBottomSheetCreated with a uuid, it reads that
 * uuid's header, content handler and config from VelbeVo, completes the waiting deferred with
 * itself, and then keeps applying later config and height pushes for the same uuid. Each config is
 * split into separate MutableStateFlows for the UI to read. Every action is rewrapped so that a
 * click records the time before it runs, and dismiss uses that time to decide whether to log
 * analytics before raising a one-shot dismiss event.
 */
package com.cylanix.core.libs.velbevo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylanix.core.libs.velbevo.analytics.ModalType
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.ModalHeight
import app.modal.VelbeVoConfig
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import action.runner.ActionRunner
import action.runner.Clock
import ui.modal.ModalUseCase as AnalyticsUseCase
import ui.modal.ModalPresenters

/**
 * Every dependency has a singleton default, and the Clock given here drives both the click
 * timestamp and the one-second window check.
 */
class BottomSheetContentViewModel(
    private val velbeVo: VelbeVo = VelbeVo.instance,
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val analyticsUseCase: AnalyticsUseCase = AnalyticsUseCase(coreIoC),
    private val clock: Clock = Clock.Companion.clock
) : ViewModel(), ModalDialog {
    private var sheet: ModalHeader? = null
    private var currentSpec: VelbeVoConfig? = null
    /**
     * A no-op until setOnDismissListener replaces it.
     */
    override var backAction: () -> Unit = {}

    // The host runs backAction once, when the modal has really gone.
    override fun setOnDismissListener(listener: () -> Unit) {
        backAction = listener
    }
    /**
     * Time of the last wrapped action click; 0 means there has been no click since the last
     * tracked dismiss.
     */
    private val lastShownMillis = AtomicLong(0L)

    /**
     * Null when the uuid has no content entry or the entry is not a Function1.
     */
    var resultHandler: Function1<*, *>? = null; private set
    private var uuid: String? = null
    private var modalUpdatesJob: Job? = null
    private var heightUpdatesJob: Job? = null

    val textState = MutableStateFlow("")
    val titleState = MutableStateFlow<ModalAction?>(null)
    val primaryActionState = MutableStateFlow<ModalAction?>(null)
    val fullScreenState = MutableStateFlow(true)
    val subtitleState = MutableStateFlow<ModalTitleAlignment?>(null)
    val iconState = MutableStateFlow<Any?>(null)
    val loadingState = MutableStateFlow(false)
    val footerState = MutableStateFlow<Boolean?>(null)
    val extraState = MutableStateFlow<Int?>(null)

    private val dismissEvent = MutableStateFlow<Unit?>(null)
    /**
     * dismissEvent is a StateFlow, so setting Unit again emits nothing new; dismissEvents drops
     * the initial null and fires at most once per view model.
     */
    val dismissEvents: Flow<Unit> = dismissEvent.mapNotNull { it }.distinctUntilChanged()

    private val heightState = MutableStateFlow<ModalHeight?>(null)
    val heightFlow: StateFlow<ModalHeight?> = heightState.asStateFlow()

    private var sheetConfig: AppDomain? = null

    override fun getText(): String {
        return textState.value
    }

    override fun setPrimaryAction(action: ModalAction?) {
        primaryActionState.value = wrapAction(action)
    }

    override fun setText(value: String) {
        textState.value = value
    }

    /**
     * The analytics check runs first; every call sets the event, but only the first one reaches
     * dismissEvents.
     */
    override fun dismiss() {
        sendDismissAnalytics()
        dismissEvent.value = Unit
    }

    fun isDismissible(): Boolean = false

    fun onBottomSheetCreated(uuid: String) {
        this.uuid = uuid
        resultHandler = velbeVo.contents[uuid] as? Function1<*, *>
        sheet = velbeVo.headers[uuid]
        // A null header also counts as full screen, because null !is ModalHeader.None is true.
        fullScreenState.value = sheet !is ModalHeader.None
        heightState.value = sheet?.height

        // Snapshot spec for this uuid
        velbeVo.configs[uuid]?.let(::bindSpec)

        // Complete the pending dialog request for this uuid
        velbeVo.deferreds[uuid]?.complete(this)

        // Live updates
        modalUpdatesJob?.cancel()
        // Old collectors are cancelled first, so a repeat call does not leave two collectors
        // writing the same states; both stop when viewModelScope is cleared.
        modalUpdatesJob = viewModelScope.launch {
            velbeVo.modalRequests
                .filter { it.first == uuid }
                .collect { bindSpec(it.second) }
        }
        heightUpdatesJob?.cancel()
        heightUpdatesJob = viewModelScope.launch {
            // A height push overrides the header height set above.
            velbeVo.heightRequests
                .filter { it.first == uuid }
                .collect { (_, h) -> heightState.value = h }
        }
    }

    private fun bindSpec(spec: VelbeVoConfig) {
        // Relies on VelbeVoConfig equality: if a live push matches the snapshot applied at
        // creation, it is skipped.
        if (currentSpec == spec) return
        currentSpec = spec

        // A null title becomes an empty string, which is also what getText then returns.
        textState.value = spec.titleText ?: ""
        titleState.value = wrapAction(spec.leadingActionItem)
        primaryActionState.value = wrapAction(spec.trailingActionItem)
        // A null appDomain makes getResolvedSheetConfig fall back to CoreConfig.
        sheetConfig = spec.appDomain
        subtitleState.value = spec.titleAlignment

        val style = spec.actionTextStyle
        iconState.value = style
        loadingState.value = spec.seamless

        footerState.value = spec.showDivider
        extraState.value = spec.backgroundColor
    }

    private fun wrapAction(action: ModalAction?): ModalAction? {
        // The closure captures the original action, so the copied action's onClick passes the
        // unwrapped action to ActionRunner, not itself.
        val wrappedOnClick: () -> Unit = {
            markShownNow()
            ActionRunner.invokeAction(action)
        }
        // Each subtype is copied with only onClick replaced.
        return when (action) {
            null -> null
            is ModalAction.Text -> action.copy(onClick = wrappedOnClick)
            is ModalAction.CloseIcon -> action.copy(onClick = wrappedOnClick)
            is ModalAction.CustomView -> action.copy(onClick = wrappedOnClick)
        }
    }

    fun getResolvedSheetConfig(): AppDomain? {
        // Prefer the spec's app domain; otherwise fall back to IoC CoreConfig
        return sheetConfig ?: resolveDefaultConfig()
    }

    private fun resolveDefaultConfig(): AppDomain? {
        // Null if the locator has no CoreConfig or its config is null.
        return coreIoC.getService(CoreConfig::class.java)?.getConfig()?.appDomain
    }

    private fun markShownNow() {
        lastShownMillis.set(clock.now())
    }

    // Only tracked when an action was clicked within the last second
    private fun sendDismissAnalytics() {
        // Example: a click stamped at 5_000 and a dismiss at 5_600 gives 600, which is under the
        // limit, so it is tracked; a dismiss at 6_200 gives 1_200 and is skipped.
        if (!wasShownRecently()) return
        analyticsUseCase.track(ModalPresenters.instance.closedPage, textState.value, getResolvedSheetConfig(), ModalType.BOTTOM)
        // The reset means a second dismiss in the same second is not tracked again.
        lastShownMillis.set(0L)
    }

    private fun wasShownRecently(): Boolean {
        // With the initial stamp of 0 and a clock far past 0, this stays false until a wrapped
        // action is clicked.
        return clock.now() - lastShownMillis.get() < 1_000L
    }
}
