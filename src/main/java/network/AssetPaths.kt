package network

import android.content.Context
import java.io.File

/**
 * Paths and names of the SDK's files.
 */
object AssetPaths {
    /**
     * Puts each argument in place of the next "%@", so format("a.%@", "b") gives "a.b".
     */
    @JvmStatic
    fun format(pattern: String, vararg args: Any?): String {
        val out = StringBuilder()
        var from = 0
        for (arg in args) {
            val at = pattern.indexOf("%@", from)
            if (at < 0) break
            out.append(pattern, from, at).append(arg)
            from = at + 2
        }
        return out.append(pattern.substring(from)).toString()
    }

    /**
     * Where the doctor app's asset archive is kept; its folder is made if missing.
     */
    @JvmStatic
    fun zipFilePath(context: Context): String {
        val dir = File(context.cacheDir, "px")
        dir.mkdirs()
        return File(dir, "doctor_app_2.0.zip").absolutePath
    }
}
