package com.cylanix.skillgames.rn.unity

import kotlinx.coroutines.delay

/**
  * Wait for host readiness using non-blocking delays on the current dispatcher.
  */
private suspend fun waitForHostReady(): String {
  // Polls every 50 ms with no timeout; cancelling the caller ends the wait.
  while (!UnityHostActivity.HostRegistry.isHostReady()) {
    delay(50L)
  }
  return "ready"
}
