/*
 * Presents modals, bottom sheets and alerts by storing each request's content, header, config and
 * deferred in public maps under a random UUID, then starting an activity that carries that UUID as
 * the "UUID_KEY" extra. Modals and bottom sheets are also appended to an ordered list of open
 * UUIDs, whose last entry feeds a top-modal flow. initialize() must run first: it registers this
 * object as the IModalPresenter and registers three plugins, one of which reads the configs map
 * and routes modal and height requests onto shared flows.
 */
package com.cylanix.core.libs.velbevo

import android.content.Context
import android.content.Intent
import android.view.View
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import com.cylanix.core.libs.velbevo.openmodally.OpenModallyPlugin
import com.cylanix.core.libs.velbevo.presentalert.PresentAlertPlugin
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import modal.IModalPresenter
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.ModalHeight
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import plugin.ModalPresenterPlugin

/**
 * The constructor is internal, and intentFactory and sessionKeepAlive have defaults, so callers
 * outside the module use the singleton while tests can inject their own collaborators.
 */
public class VelbeVo internal constructor(
  private val coreIoC: CoreIoC,
  private val coroutineScope: CoroutineScope,
  private val pluginRegistrar: PluginRegistrar,
  private val intentFactory: ModalIntentFactory = ModalIntentFactory(),
  private val sessionKeepAlive: VelbeVoDismissListener =
    SessionKeepAliveUseCase(coreIoC, coroutineScope),
) : IModalPresenter, VelbeVoOwner {
  companion object {
    /**
     * Built on first access from the global service locator and plugin registry, with a scope on
     * the Main dispatcher.
     */
    val instance: VelbeVo by
      lazy {
        VelbeVo(
          coreIoC = ServiceLocator.instance,
          coroutineScope = CoroutineScope(Dispatchers.Main),
          pluginRegistrar = PluginRegistry.instance,
        )
      }

    public fun get(): VelbeVo = instance

    /**
     * Extra buffer for both request flows: up to 8 values can wait for slow collectors before emit
     * suspends, and with no collectors emitted values are dropped.
     */
    private const val BUFFER_CAPACITY = 8
  }

  /**
   * These maps are keyed by modal UUID and filled by the present methods; nothing in this class
   * removes entries. The configs map is handed to ModalPresenterPlugin by reference, so both see
   * the same entries.
   */
  val contents: MutableMap<String, Any> = mutableMapOf()
  val configs: MutableMap<String, VelbeVoConfig> = mutableMapOf()

  val headers: MutableMap<String, ModalHeader> = mutableMapOf()
  val deferreds: MutableMap<String, CompletableDeferred<ModalDialog>> = mutableMapOf()
  val alertConfigs: MutableMap<String, VelbeVoAlertConfig> = mutableMapOf()

  private val _modalRequests: MutableSharedFlow<Pair<String, VelbeVoConfig>> =
    MutableSharedFlow(extraBufferCapacity = BUFFER_CAPACITY)
  val modalRequests: SharedFlow<Pair<String, VelbeVoConfig>> =
    _modalRequests.asSharedFlow()

  private val _heightRequests: MutableSharedFlow<Pair<String, ModalHeight>> =
    MutableSharedFlow(extraBufferCapacity = BUFFER_CAPACITY)
  val heightRequests: SharedFlow<Pair<String, ModalHeight>> =
    _heightRequests.asSharedFlow()

  /**
   * UUIDs of open modals and bottom sheets, in the order they were presented.
   */
  private val _openModals = MutableStateFlow<List<String>>(emptyList())

  // Uuid of the most recently opened modal, or null when none is open.
  private val topModalUuid: StateFlow<String?> =
    _openModals
        .map { it.lastOrNull() }
        .distinctUntilChanged()
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)

  /**
   * Throws if the ICoreConfig service is missing or has no context.
   */
  private fun requireContext(): Context =
    (coreIoC.getService(CoreConfig::class.java))?.context
      ?: throw IllegalArgumentException("Please make sure to setContext on ICoreConfig")

  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
   */
  private fun startModalActivity(uuid: String, flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK) {
    val context = requireContext()
    val intent = intentFactory.createIntent(context, ModalActivity::class.java)
    intent.putExtra("UUID_KEY", uuid)
    intent.addFlags(flags)
    context.startActivity(intent)
  }

  private fun requestModal(
    id: String,
    config: VelbeVoConfig,
  ) {
    // Emits in a coroutine so plugin callbacks do not have to suspend.
    coroutineScope.launch {
      _modalRequests.emit(id to config)
    }
  }

  private fun requestHeight(
    id: String,
    height: ModalHeight,
  ) {
    coroutineScope.launch {
      _heightRequests.emit(id to height)
    }
  }

  /**
   * Reads the stateIn cache, which a coroutine updates, so right after a change it can still hold
   * the previous top UUID.
   */
  private fun currentModalUuid(): String? = topModalUuid.value

  /**
   * Alerts store only their config. They never enter the open-modal list or the deferreds map.
   */
  override fun presentAlert(config: VelbeVoAlertConfig) {
    val context = requireContext()
    val uuid = UUID.randomUUID().toString()

    alertConfigs[uuid] = config

    val activityClass =
      when (config.variant) {
        VelbeVoAlertVariant.SYSTEM -> AlertActivity::class.java
        VelbeVoAlertVariant.PRIMARY -> PrimaryAlertActivity::class.java
      }

    val intent = intentFactory.createIntent(context, activityClass)
    intent.putExtra("UUID_KEY", uuid)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  override fun dismissAllModals() {
    // Clears the list first, so the top-modal UUID becomes null before any dismissal runs.
    _openModals.update { emptyList() }
    // Takes a snapshot so the coroutine does not iterate the live map. Each await suspends until
    // that deferred completes, so one that never completes holds back the ones after it.
    val deferredsList = deferreds.values.toList()
    coroutineScope.launch {
      deferredsList.forEach { deferred ->
        deferred.await().dismiss()
      }
    }
  }

  override fun presentBottomSheet(
    config: ModalHeader,
    content: (Context) -> View,
  ): Deferred<ModalDialog> {
    val uuid = UUID.randomUUID().toString()
    val deferred = CompletableDeferred<ModalDialog>()

    contents[uuid] = content
    headers[uuid] = config
    // The bottom sheet keeps both its header and a config derived from it, so the plugin can find
    // it in configs like any modal.
    configs[uuid] = config.toConfig()
    deferreds[uuid] = deferred
    // The UUID is appended before the activity starts, so currentModalUuid can report it while the
    // activity launches.
    _openModals.update { it + uuid }

    val context = requireContext()
    val intent = intentFactory.createIntent(context, BottomSheetActivity::class.java)
    intent.putExtra("UUID_KEY", uuid)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)

    return deferred
  }

  override fun presentModal(
    config: VelbeVoConfig,
    content: (Context) -> View,
  ): Deferred<ModalDialog> {
    val uuid = UUID.randomUUID().toString()
    val deferred = CompletableDeferred<ModalDialog>()

    contents[uuid] = content
    configs[uuid] = config
    deferreds[uuid] = deferred
    _openModals.update { it + uuid }

    // Nested modals add SINGLE_TOP to the new-task flag.
    if (config.nested) {
      startModalActivity(uuid, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    } else {
      startModalActivity(uuid)
    }

    return deferred
  }

  override fun initialize() {
    coreIoC.register(IModalPresenter::class.java, this)
    pluginRegistrar.registerPlugin(
      ModalPresenterPlugin(
        configs = configs,
        onModalRequest = { id, config -> requestModal(id, config) },
        onHeightRequest = { id, height -> requestHeight(id, height) },
        findCurrentModalUUID = ::currentModalUuid,
      ),
    )

    pluginRegistrar.registerPlugin(OpenModallyPlugin(this))
    pluginRegistrar.registerPlugin(PresentAlertPlugin(this, coreIoC, coroutineScope))
  }

  /**
   * Removes only the last occurrence of the UUID. An unknown UUID leaves the list unchanged, and
   * the maps are not touched.
   */
  fun removeModal(uuid: String) {
    _openModals.update { currentModals ->
      val index = currentModals.indexOfLast { it == uuid }
      if (index != -1) {
        currentModals.filterIndexed { i, _ -> i != index }
      } else {
        currentModals
      }
    }
  }

  fun dismissSession() {
    sessionKeepAlive.dismiss()
  }
}
