package com.cylanix.skillgames.rn.unity

import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class UnityLauncherModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("UnityLauncher")
    // Must match the name passed to sendEvent below; Expo only sends events declared here.
    Events("onUnityEvent")

    // Forwards events raised by the Unity host activity to JS listeners.
    OnCreate {
      UnityHostActivity.setEventListener { body: Map<String, Any?> ->
        sendEvent("onUnityEvent", body)
      }
    }

    OnDestroy {
    }

    Function("isAvailable") { true }

    Function("setWebGameVisible") { visible: Boolean ->
    }

    Function("supportsReplayRecording") { false }

    // Only takes effect when the current activity hosts the startup splash.
    Function("updateStartupSplash") { loadProgress: Double, loadLabel: String, buildVersion: Double ->
      (appContext.currentActivity as? UnityCallbacks)?.updateStartupSplash(
          loadProgress, loadLabel, buildVersion
      )
    }

    // Resolves with no effect when the current activity is not a UnityCallbacks. Null arguments
    // are passed through unchanged, so the activity must handle missing values.
    AsyncFunction("dismissStartupSplash") Coroutine { fadeOutMs: Double?, autoFlipLobby: Boolean? ->
      (appContext.currentActivity as? UnityCallbacks)?.dismissStartupSplash(fadeOutMs, autoFlipLobby)
    }

    Function("prewarm") { true }

    AsyncFunction("prewarmUntilReady") Coroutine { ->
    }

    Function("launch") { true }

    Function("prepareGame") { hashIdAndSlug: String ->
    }

    AsyncFunction("revealGame") Coroutine { payload: String ->
    }

    Function("isUnityReady") { true }

    Function("getContainerInfo") { true }

    Function("loadGame") { hashId: String, slug: String ->
    }

    Function("provideJoinRecord") { joinRecord: String, actionId: String ->
    }

    Function("cancelGameLoad") { tryGameId: String ->
    }

    Function("appAction") { action: String ->
    }

    Function("appActionWithPresentation") { actionId: String, presentationMode: Boolean, hostTime: Boolean ->
    }

    Function("cancelAction") { true }

    AsyncFunction("getDailyRewardFutureTime") Coroutine { -> true }

    // The cast gives the block a nullable String result type, so JS always receives null.
    AsyncFunction("getReplayFilePath") Coroutine { gameSlug: String ->
      null as String?
    }

    Function("startGameReady") { gameSlug: String ->
    }

    Function("sendMessage") { data: String, context: String, idtoken: String ->
    }

    Function("reset") { true }

    AsyncFunction("resetIfNeeded") Coroutine { -> false }

    Function("close") {
    }
  }
}
