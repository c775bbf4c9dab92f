/*
 * Extracts a zip archive into a directory. unzip walks every entry, creates directory entries, and
 * skips paths containing "__MACOSX". Each other file entry is checked by validatePath to stay
 * inside the destination before copyStreamToFile writes its bytes.
 */
package app.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

object ZipExtractor {
    fun validatePath(file: File, destDir: String) {
        // Both paths are made canonical, so entry names containing ".." or symlinks are resolved
        // before comparing.
        val destinationDirectoryCanonicalPath = File(destDir).canonicalPath

        val outputCanonicalPath = file.canonicalPath

        // Appending the separator stops a sibling such as out2 from passing as being under out. It
        // also rejects a path equal to the destination itself.
        if (!outputCanonicalPath.startsWith(destinationDirectoryCanonicalPath + File.separator))
            throw Exception(String.format("found zip path traversal vulnerability with ${file.canonicalPath}"))
    }

    fun copyStreamToFile(inputStream: InputStream, outputFilePath: String) {
        // use closes the output file even when a read fails. The input stream is left for the
        // caller to close.
        BufferedOutputStream(FileOutputStream(outputFilePath)).use { outputStream ->
            val buffer = ByteArray(4096)  // Buffer size can be adjusted
            var bytesRead: Int
            // read returns -1 at end of stream, and may fill less than the buffer, so only
            // bytesRead bytes are written.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        }
    }

    fun unzip(zipFilePath: File, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) { destDir.mkdirs() }
        // Only IOExceptions are kept. The plain Exception from validatePath is swallowed, so a
        // rejected entry is silently skipped.
        var failure: IOException? = null
        ZipFile(zipFilePath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    val outputPath = "$destDirectory${File.separator}${entry.name}"
                    if (entry.isDirectory) { File(outputPath).mkdir() }
                    else if (!outputPath.contains("__MACOSX")) {
                        // Validation runs before the copy, so a rejected entry is never written. A
                        // failing entry is skipped and extraction continues; the first entry that
                        // could not be written is thrown once every entry was tried.
                        try {
                            validatePath(File(outputPath), destDirectory)
                            copyStreamToFile(input, outputPath)
                        } catch (e: IOException) { failure = failure ?: e } catch (e: Exception) {}
                    }
                }
            }
        }
        failure?.let { throw it }
    }
}
