/*
 * Wraps a File as a source that opens a new FileInputStream on every open call and reports the
 * file's length as its size. Two sources are equal when their File objects are equal, so they can
 * serve as map or set keys.
 */
package app.files

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The constructor is private, so instances come only from the companion's factory methods.
 */
class FileSource private constructor(val file: File) : FileSourceContract {
    override fun open(): InputStream = FileInputStream(file)

    override fun equals(other: Any?): Boolean =
        if (other != null && other is FileSource) {
            file == other.file
        } else {
            false
        }

    override fun hashCode(): Int = file.hashCode()

    /**
     * File.length gives 0 for a missing file, so an absent file looks like an empty one.
     */
    override fun size(): Long = file.length()


    companion object {
        /** Wraps [file] in a nullable file source. */
        @JvmStatic
        fun createOrNull(file: File?): FileSource? {
            // A null file yields no source instead of throwing.
            return if (file != null) {
                FileSource(file)
            } else {
                null
            }
        }

        /** Wraps [file] in a non-null file source. */
        @JvmStatic
        fun create(file: File): FileSource {
            return FileSource(file)
        }
    }
}
