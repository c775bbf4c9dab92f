/*
 * Tracks one entry id together with three flags that each latch once set. Composables ask whether
 * a given id is the animated or focused entry, which is true only when the id matches and the
 * matching lock is still off. Equality and hashing use only entryId.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

class EntryFocusState(val entryId: String?) {

    /**
     * remember has no key, so the id captured in the first composition is kept for later
     * recompositions.
     */
    @Composable
    fun rememberAnimatedState(id: String): State<Boolean> =
        remember { derivedStateOf { !animationLocked && entryId == id } }

    @Composable
    fun rememberFocusedState(id: String): State<Boolean> =
        remember { derivedStateOf { !focusLocked && entryId == id } }

    private var opened: Boolean = false

    val isOpened: Boolean
        get() = opened

    private var animationLocked = false

    /**
     * The lock only latches. Once true, later calls are ignored, so it can never be unlocked. A
     * false passed before any true changes nothing.
     */
    fun setAnimationLocked(locked: Boolean) {
        if (!animationLocked) {
            animationLocked = locked
        }
    }

    internal var focusLocked = false

    fun setFocusLocked(locked: Boolean) {
        if (!focusLocked) {
            focusLocked = locked
        }
    }

    fun setOpened(value: Boolean) {
        if (!opened) {
            opened = value
        }
    }

    override fun toString(): String {
        return "EntryFocusState(entryId=$entryId)"
    }

    /**
     * The flags are ignored, so two states with the same entryId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryFocusState) return false
        if (entryId != other.entryId) return false
        return true
    }

    override fun hashCode(): Int {
        return entryId?.hashCode() ?: 0
    }
}
