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
