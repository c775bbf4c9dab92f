/*
 * Exposes the Unity host to JavaScript as an Expo module named UnityLauncher, with most calls
 * delegating to UnityHostActivity and its HostRegistry. Events go the other way: while the module
 * exists, OnCreate registers a sink that turns each (name, payload) pair from the host into an
 * onUnityEvent event, and OnDestroy clears it. When no host is active, some calls return null,
 * some throw IllegalStateException, and some still queue work in UnityHostActivity. Async
 * functions suspend until the host replies by callback, a scheduled delay passes, or polling sees
 * the host as ready.
 */
package com.cylanix.skillgames.rn.unity

import android.util.Log
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class UnityLauncherModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("UnityLauncher")
    Events("onUnityEvent")

    // Forwards events raised by the Unity host activity to JS listeners.
    OnCreate {
      UnityHostActivity.HostRegistry.setEventSink { name: String, payload: String ->
        emitUnityEvent(name, payload)
      }
    }

    OnDestroy {
      // Unhides the host before the sink is cleared, so a host that outlives this module is not
      // left hidden.
      UnityHostActivity.HostRegistry.getActiveHost()?.setHostHidden(false)
      UnityHostActivity.HostRegistry.setEventSink(null)
    }

    // Returns true whatever the arguments.
    Function("isAvailable") { true }

    Function("setWebGameVisible") { visible: Boolean ->
      val hidden = visible
      val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return@Function null
      host.setHostHidden(hidden)
      Unit
    }

    Function("supportsReplayRecording") { false }

    // Only takes effect when the current activity hosts the startup splash.
    Function("updateStartupSplash") { loadProgress: Double, loadLabel: String, buildVersion: Double ->
      (appContext.currentActivity as? UnityCallbacks)?.updateStartupSplash(
          loadProgress, loadLabel, buildVersion
      )
    }

    AsyncFunction("dismissStartupSplash") Coroutine { fadeOutMs: Double?, autoFlipLobby: Boolean? ->
      (appContext.currentActivity as? UnityCallbacks)?.dismissStartupSplash(fadeOutMs, autoFlipLobby)
    }

    // Waits the given delay (null means 165 ms) through the activity's scheduler.
    AsyncFunction("scheduleUnityCallback") Coroutine { delayMs: Double?, useFramePacing: Boolean ->
      scheduleUnityCallback(delayMs, useFramePacing)
    }

    // Only logs; it does not touch the host or the registry.
    Function("prewarm") { Log.d("UnityLauncherModule", "prewarm already active in root activity") }

    // Resolves with "ready" once waitForHostReady sees the host as ready.
    AsyncFunction("prewarmUntilReady") Coroutine { ->
      waitForHostReady()
    }

    Function("launch") {
      UnityHostActivity.HostRegistry.resetPendingState()
      val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return@Function null
      // The reset is posted to the host's UI thread, so this returns before resetContainer has
      // run.
      host.runOnUiThread { host.resetContainer() }
      Unit
    }

    Function("prepareGame") { hashIdAndSlug: String ->
      UnityHostActivity.HostRegistry.startScene(hashIdAndSlug)
    }

    // Asks the running Unity host to reveal a scene and suspends until the host reports back.
    AsyncFunction("revealGame") Coroutine { payload: String ->
      suspendCancellableCoroutine<Unit> { continuation ->
        val host = UnityHostActivity.getActiveHost()
            ?: throw IllegalStateException("Unity host is unavailable")
        // Resumes only if the continuation is still active, so a callback arriving after JS
        // cancels the call is ignored; if the host never calls back, the promise stays pending
        // until cancelled.
        host.revealScene(payload) {
          if (continuation.isActive) continuation.resume(Unit)
        }
      }
    }

    Function("isUnityReady") {
      // False when no host is active (the null name counts as empty) or when the handshake name is
      // empty; true only for a non-empty name.
      !(UnityHostActivity.HostRegistry.getActiveHost()?.getHandshakeObjectName().isNullOrEmpty())
    }

    Function("getContainerInfo") { UnityHostActivity.HostRegistry.getActiveHost()?.getContainerInfo() }

    // Calls UnityHostActivity directly, so there is no active-host check here: the scene stays
    // queued until Unity is ready.
    Function("loadGame") { hashId: String, slug: String ->
      UnityHostActivity.queueScene(hashId, slug)
    }

    Function("provideJoinRecord") { joinRecord: String, actionId: String ->
      val host = UnityHostActivity.getActiveHost()
          ?: throw IllegalStateException("Unity activity is not running")
      host.provideJoinRecord(joinRecord, actionId)
    }

    Function("cancelGameLoad") { tryGameId: String ->
      UnityHostActivity.cancelSceneRequest(tryGameId)
    }

    Function("appAction") { action: String ->
      UnityHostActivity.queueAction(action)
    }

    // Arguments are positional: action, then waitForUnity, then cancellationObserverOwned.
    Function("appActionWithPresentation") { actionId: String, presentationMode: Boolean, hostTime: Boolean ->
      UnityHostActivity.queueAction(actionId, presentationMode, hostTime)
    }

    Function("cancelAction") {
      val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return@Function null
      // As in launch, the cancel runs later on the UI thread, and null is returned when there is
      // no host.
      host.runOnUiThread { host.cancelReset() }
      Unit
    }

    // Returns null without querying when no host is active.
    AsyncFunction("getDailyRewardFutureTime") Coroutine { ->
      UnityHostActivity.getActiveHost()?.queryDailyRewardTimeAsync()
    }

    AsyncFunction("getReplayFilePath") Coroutine { gameSlug: String ->
      UnityHostActivity.getActiveHost()?.queryReplayPathAsync(gameSlug)
    }

    // Throws instead of returning null when no host is active, unlike the query functions.
    Function("startGameReady") { gameSlug: String ->
      val host = UnityHostActivity.getActiveHost()
          ?: throw IllegalStateException("Unity activity is not running")
      host.startGameReady(gameSlug)
    }

    Function("sendMessage") { data: String, context: String, idtoken: String ->
      val host = UnityHostActivity.HostRegistry.getActiveHost() ?: error("Unity activity is not running")
      host.sendUnityMessage(data, context, idtoken)
    }

    Function("reset") { UnityHostActivity.HostRegistry.ensureHostReset() }

    AsyncFunction("resetIfNeeded") Coroutine { -> awaitHostReset() }

    Function("close") {
      UnityHostActivity.HostRegistry.closeAndReset()
    }
  }

  private fun emitUnityEvent(name: String, payload: String) {
    // JS receives an object with the fields name and payload.
    sendEvent("onUnityEvent", mapOf("name" to name, "payload" to payload))
  }

  /**
   * Resolves false and clears the registry's scene and state when no host exists; otherwise runs
   * tryResetContainer on the UI thread.
   */
  private suspend fun awaitHostReset(): Boolean = suspendCancellableCoroutine { cont ->
    val activity = UnityHostActivity.HostRegistry.getActiveHost()
    if (activity == null) {
      UnityHostActivity.HostRegistry.clearSceneAndState()
      cont.resume(false)
      return@suspendCancellableCoroutine
    }
    activity.runOnUiThread {
      // runCatching turns an exception from the reset into a failed Result, so resumeWith rejects
      // the JS promise instead of crashing the UI thread.
      val result = runCatching { activity.tryResetContainer() }
      if (cont.isActive) cont.resumeWith(result)
    }
  }

  private suspend fun scheduleUnityCallback(delay: Double?, useFramePacing: Boolean) {
    // A null delay falls back to 165 ms.
    val delayMs = delay ?: 165.0

    suspendCancellableCoroutine<Unit> { cont ->
      val activity = appContext.currentActivity
      if (activity is UnityCallbacks) {
        // Negative delays clamp to 0, and fractions truncate, so 16.7 becomes 16 ms and -20.0
        // becomes 0.
        activity.scheduleCallback(delayMs.coerceAtLeast(0.0).toLong()) { if (cont.isActive) cont.resume(Unit) }
      } else {
        // Resumes at once, with no delay, when the current activity does not implement
        // UnityCallbacks.
        cont.resume(Unit)
      }
    }
  }

  /**
   * Wait for host readiness using non-blocking delays on the current dispatcher.
   */
  private suspend fun waitForHostReady(): String {
    // Polls every 50 ms with no timeout; delay is cancellable, so cancelling the caller ends the
    // loop.
    while (!UnityHostActivity.HostRegistry.isHostReady()) {
      delay(50L)
    }
    return "ready"
  }
}
