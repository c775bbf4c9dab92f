package ui.container

import android.view.ViewGroup
import android.view.ViewParent

/**
 * Resolves container-host relationships for container views.
 */
object ContainerHostLookup {
    /**
     * Finds the nearest ancestor container host of a view.
     *
     * @param searchStartPoint The view whose ancestors are searched.
     * @return The resolved host if one can be found, otherwise null.
     */
    fun findAncestorHost(searchStartPoint: ViewGroup): ContainerHost? {
        // The search starts at the parent, so the start view is never returned even if it is a
        // host itself.
        var parent: ViewParent? = searchStartPoint.parent
        while (parent != null) {
            if (parent is ContainerHost) {
                return parent
            }
            // The first host found is the nearest one. The loop ends at the root, whose parent is
            // null.
            parent = parent.parent
        }
        return null
    }

    /**
     * Registers the container with the nearest ancestor host and returns that host.
     *
     * @param container The container to register.
     * @param searchStartPoint The view whose ancestors are searched.
     * @return The resolved host if one was found, otherwise null.
     */
    fun attachContainerToHost(container: ViewContainer, searchStartPoint: ViewGroup): ContainerHost? =
        findAncestorHost(searchStartPoint)?.also { host ->
            host.registerContainer(container)
        }

    /**
     * Unregisters a container from the provided host, if any.
     *
     * @param host The host the container registered with.
     * @param childContainer The container to unregister.
     */
    fun unregisterContainer(host: ContainerHost?, childContainer: ViewContainer) {
        // With a null host, nothing happens.
        host?.unregisterContainer(childContainer)
    }
}
