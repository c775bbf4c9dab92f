package share

/**
 * Filename sanitization for shared cache files.
 */
object FileNames {

    /**
     * Reduces [filename] to a safe cache-file name.
     *
     * Strips any directory component (both `/` and `\` separators),
     * trims whitespace, and falls back to `shared.txt` when nothing
     * usable remains. Only the final path component is honoured so a
     * caller-supplied `../../x` cannot escape the cache directory.
     */
    fun sanitize(filename: String): String {
        val leaf = filename.substringAfterLast('/').substringAfterLast('\\').trim()
        // A name of "." or ".." would point at the cache directory itself or its parent, so these
        // also get the fallback name.
        return if (leaf.isEmpty() || leaf == "." || leaf == "..") "shared.txt" else leaf
    }
}
