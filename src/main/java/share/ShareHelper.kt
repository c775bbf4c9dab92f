package share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Writes in-memory text to a file inside the app's cache dir, exposes
 * it via FileProvider, and opens the Android Sharesheet.
 */
object ShareHelper {

    /**
     * Writes [text] to a file, then opens the Android Sharesheet.
     *
     * @param text Raw file content.
     * @param filename Caller-provided filename. It is reduced to a safe
     *   basename before the cache file is written.
     * @param dialogTitle Label shown above the Sharesheet.
     */
    fun shareText(
        context: Context,
        text: String,
        filename: String,
        dialogTitle: String
    ) {
        val file = writeCacheFile(context, text, filename)
        // FileProvider.getUriForFile throws if no provider with this authority covers the
        // share_core cache path.
        val contentUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".sharecoreprovider",
            file
        )
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            putExtra(Intent.EXTRA_SUBJECT, file.name)
            // Without this grant, the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(sendIntent, dialogTitle).apply {
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }

    /**
     * Helper: builds a File under `cacheDir/share_core/` from [content].
     */
    private fun writeCacheFile(context: Context, content: String, filename: String): File {
        val cacheDir = File(context.cacheDir, "share_core")
        cacheDir.mkdirs()
        val sanitizedFilename = FileNames.sanitize(filename)
        val file = File(cacheDir, sanitizedFilename)
        // A later share with the same sanitized name overwrites this file.
        file.writeText(content)
        return file
    }
}
