package ui.container

import android.view.ViewGroup
import java.lang.ref.WeakReference
import app.utils2.refersToObject
import scrolling.ScrollViewFinder

/**
 * Tracks container references and resolves the effective scroll view for a view host.
 */
class ContainerScrollHolder {
    /**
     * Weak references keep the holder from holding the container or scroll view in memory. get()
     * returns null once they are collected.
     */
    private var containerRef: WeakReference<ViewContainer?> = WeakReference(null)
    private var scrollViewRef: WeakReference<ViewGroup?> = WeakReference(null)

    val container: ViewContainer?
        get() = containerRef.get()

    /**
     * Returns the configured scroll view or attempts to locate one.
     *
     * @param owner The view used as a search starting point.
     * @return The resolved scroll view or null if none can be found.
     */
    fun resolveScrollView(owner: ViewGroup): ViewGroup? =
        scrollViewRef.get()
            ?: container?.scrollView
            ?: ScrollViewFinder.findIn(owner)

    fun setContainer(container: ViewContainer) {
        this.containerRef = WeakReference(container)
    }

    fun setScrollView(scrollView: ViewGroup) {
        this.scrollViewRef = WeakReference(scrollView)
    }

    fun clearContainer(container: ViewContainer) {
        // Clears only when the reference still points at this container, so a late clear from a
        // replaced container leaves the newer one set.
        if (containerRef.refersToObject(container)) {
            containerRef.clear()
        }
    }
}
