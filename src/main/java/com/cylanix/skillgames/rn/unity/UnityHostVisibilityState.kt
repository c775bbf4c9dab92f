/*
 * Turns outside background and foreground signals into an Event only on a real transition:
 * background only from presented, foreground only back from that background, so repeats give null.
 */
package com.cylanix.skillgames.rn.unity

internal class UnityHostVisibilityState {

  private enum class State {
    HIDDEN,
    PRESENTED,
    EXTERNALLY_BACKGROUNDED,
  }

  enum class Event {
    EXTERNAL_BACKGROUND,
    EXTERNAL_FOREGROUND,
  }

  private var state: State = State.HIDDEN

  fun reset() {
    state = State.HIDDEN
  }

  /** The host itself went behind (closeContainer): no event, and the next present starts over. */
  fun onInternalBackground() {
    state = State.HIDDEN
  }

  /**
   * Only leaves HIDDEN; a present while externally backgrounded keeps that state, so the later
   * foreground still fires.
   */
  fun present() {
    if (state == State.HIDDEN) {
      state = State.PRESENTED
    }
  }

  fun onExternalForeground(): Event? =
    when (state) {
      State.EXTERNALLY_BACKGROUNDED -> {
        state = State.PRESENTED
        Event.EXTERNAL_FOREGROUND
      }
      else -> null
    }

  fun onExternalBackground(): Event? =
    when (state) {
      State.PRESENTED -> {
        state = State.EXTERNALLY_BACKGROUNDED
        Event.EXTERNAL_BACKGROUND
      }
      else -> null
    }
}
