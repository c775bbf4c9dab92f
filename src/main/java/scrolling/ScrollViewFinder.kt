package scrolling

import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/** Finds the scroll view in a view's subtree: the nearest one, breadth first. */
object ScrollViewFinder {
    fun findIn(owner: ViewGroup): ViewGroup? {
        val queue = ArrayDeque<ViewGroup>().apply { add(owner) }
        while (queue.isNotEmpty()) {
            val group = queue.removeFirst()
            if (group is ScrollView || group is NestedScrollView) return group
            for (i in 0 until group.childCount) (group.getChildAt(i) as? ViewGroup)?.let(queue::add)
        }
        return null
    }
}
