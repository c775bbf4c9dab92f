package ui.container

import android.view.ViewGroup

/** A container view, with the scroll view that scrolls its content when it has one. */
interface ViewContainer {
    val scrollView: ViewGroup?
}
