package app.chat.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The lifecycle and saved-state owner of the overlay's composition, which lives in its own window
 * outside the activity's view tree. It follows its host ([hostOwner]) through [hostObserver]; the
 * overlay manager moves it to DESTROYED when the overlay is detached.
 */
class OverlayLifecycle : LifecycleOwner, SavedStateRegistryOwner {
    val registry = LifecycleRegistry(this)
    private val savedStateController = SavedStateRegistryController.create(this)

    /** The activity whose lifecycle this one mirrors, while attached. */
    var hostOwner: LifecycleOwner? = null

    /** Mirrors each of the host's lifecycle events into [registry]. */
    val hostObserver = LifecycleEventObserver { _, event ->
        if (registry.currentState != Lifecycle.State.DESTROYED) {
            registry.handleLifecycleEvent(event)
        }
    }

    init {
        savedStateController.performAttach()
        savedStateController.performRestore(null)
    }

    override val lifecycle: Lifecycle get() = registry

    override val savedStateRegistry: SavedStateRegistry get() = savedStateController.savedStateRegistry
}
