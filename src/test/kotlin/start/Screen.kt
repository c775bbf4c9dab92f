package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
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
    fun describe(activity: Activity): List<String> = describe(activity.window.decorView)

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

    fun writePng(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 360
        val height = root.height.takeIf { it > 0 } ?: 720
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
