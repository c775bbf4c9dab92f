package start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.io.FileOutputStream

/** What a screen shows a person: its texts (views and Compose semantics), and a PNG of its window. */
object Screen {
    /** The activity's window, then each window it opened over it (`[Dialog]`, `[Popup]`: a sheet, a menu ...). */
    fun describe(activity: Activity): List<String> = describe(activity.window.decorView) +
        windowsOver(activity).flatMap { window -> listOf("[${kind(window)}]") + describe(window).map { "  $it" } }

    /**
     * The windows an activity opened over its own (dialogs, bottom sheets, popups), the lowest first: the window
     * manager's shown windows whose context is the activity's.
     */
    fun windowsOver(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return roots.toList().filter { it !== activity.window.decorView && it.isShown && ownerOf(it.context) === activity }
    }

    private tailrec fun ownerOf(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> ownerOf(context.baseContext)
        else -> null
    }

    /** A dialog (an application window of its own) or a popup (a panel over a window). */
    fun kind(window: View): String {
        val type = (window.layoutParams as? WindowManager.LayoutParams)?.type ?: 0
        return if (type in WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW..WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) "Dialog" else "Popup"
    }

    /** What a window (an activity's, a dialog's) shows. */
    fun describe(view: View): List<String> {
        val lines = ArrayList<String>()
        walk(view, 0, lines)
        return lines
    }

    private fun walk(view: View, depth: Int, out: MutableList<String>) {
        if (!view.isShown) return
        val pad = "  ".repeat(depth)
        when {
            view is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode, depth, out)
            view is CompoundButton -> out += "$pad[${view.javaClass.simpleName}${if (view.isChecked) " checked" else ""}] ${view.text}"
            view is TextView && !view.text.isNullOrEmpty() -> out += "$pad[${view.javaClass.simpleName}] ${view.text}"
            view is ProgressBar && !view.isIndeterminate -> out += "$pad[ProgressBar] ${view.progress}/${view.max}"
            view is ImageView && !view.contentDescription.isNullOrEmpty() -> out += "$pad[Image] ${view.contentDescription}"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth, out)
    }

    private fun semantics(node: SemanticsNode, depth: Int, out: MutableList<String>) {
        val pad = "  ".repeat(depth)
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() }?.let { out += "$pad[Text] $it" }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "$pad[TextField] $it" }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { out += "$pad[Image] $it" }
        node.children.forEach { semantics(it, depth, out) }
    }

    /**
     * What a person can't use on a laid-out window: a control (a clickable view, a Compose node with a click) or a
     * text that is 0 px, off the window (and not in a scrolling view), or whose centre a touch gives to another
     * control over it.
     */
    fun faults(root: View): List<String> {
        val out = ArrayList<String>()
        val window = Rect(0, 0, root.width, root.height)
        fun name(v: View) = v.javaClass.simpleName + (if (v.id > 0) "#" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else "") +
            ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
        fun scrolls(v: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }
            .any { it is android.widget.ScrollView || it is android.widget.HorizontalScrollView || it is androidx.core.widget.NestedScrollView || it is androidx.recyclerview.widget.RecyclerView || it.javaClass.name.endsWith("ViewPager2") }
        fun visit(v: View) {
            if (!v.isShown) return
            if (v is RootForTest) {
                fun node(n: SemanticsNode) {
                    val label = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                    val click = n.config.contains(SemanticsActions.OnClick)
                    if (click || !label.isNullOrBlank()) {
                        val b = n.boundsInWindow
                        val at = "[Compose] ${label ?: "(click)"} at ${b.left.toInt()},${b.top.toInt()} ${b.width.toInt()}x${b.height.toInt()}"
                        if (b.width < 1f || b.height < 1f) out += "0 px: $at"
                        else if (b.right <= 0f || b.bottom <= 0f || b.left >= window.right || b.top >= window.bottom) out += "off the window: $at"
                    }
                    n.children.forEach(::node)
                }
                node(v.semanticsOwner.unmergedRootSemanticsNode)
                return
            }
            val control = v.isClickable && v.isEnabled && v !== root
            val text = v is TextView && !v.text.isNullOrEmpty()
            if (control || text) {
                val box = placeOf(root, v)
                val where = "${name(v)} at ${box.left},${box.top} ${box.width()}x${box.height()}"
                when {
                    v.width == 0 || v.height == 0 -> out += "0 px: $where"
                    !window.contains(box.centerX(), box.centerY()) -> if (!scrolls(v)) out += "off the window: $where"
                    control -> touched(root, box.centerX(), box.centerY())?.let { top ->
                        if (top !== v && !isAncestor(v, top) && !isAncestor(top, v)) out += "covered by ${name(top)}: $where"
                    }
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(root)
        return out
    }

    /** Where [view] lies in the window whose root is [root]. */
    fun placeOf(root: View, view: View): Rect {
        val origin = IntArray(2).also(root::getLocationInWindow)
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.width, at[1] - origin[1] + view.height)
    }

    private fun isAncestor(parent: View, child: View): Boolean = generateSequence(child.parent as? View) { it.parent as? View }.any { it === parent }

    /** The clickable view a touch at (x, y) of the window reaches: the top-most in drawing order. */
    private fun touched(root: View, x: Int, y: Int): View? {
        fun find(v: View, x: Int, y: Int): View? {
            if (!v.isShown || x < 0 || y < 0 || x >= v.width || y >= v.height) return null
            if (v is ViewGroup) {
                val order = (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.reversed()
                for (c in order) {
                    val cx = x + v.scrollX - c.left - c.translationX.toInt()
                    val cy = y + v.scrollY - c.top - c.translationY.toInt()
                    find(c, cx, cy)?.let { return it }
                }
            }
            return v.takeIf { it.isClickable && it !== root }
        }
        return find(root, x, y)
    }

    /** The activity's window with the windows over it at their places (a dialog's dimmed background behind it). */
    fun writePng(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 360
        val height = root.height.takeIf { it > 0 } ?: 720
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (window in windowsOver(activity)) {
            val params = window.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val place = Rect()
            Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, width, height), params.x, params.y, place)
            canvas.save()
            canvas.translate(place.left.toFloat(), place.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
