package ui.container

import android.view.ViewGroup

/**
 * Tracks container attachment state for a view.
 */
class ContainerAttachment {
    private var host: ContainerHost? = null

    /**
     * Attaches the container to an ancestor host if available.
     */
    fun attach(self: ViewGroup) {
        // The cast throws if self is not a ViewContainer. host stays null when no ancestor host
        // exists.
        host = ContainerHostLookup.attachContainerToHost(self as ViewContainer, self)
    }

    /**
     * Detaches the container using the previously resolved host.
     */
    fun detach(self: ViewContainer) {
        ContainerHostLookup.unregisterContainer(host, self)
        // Clearing host makes a repeated detach a no-op.
        host = null
    }
}
