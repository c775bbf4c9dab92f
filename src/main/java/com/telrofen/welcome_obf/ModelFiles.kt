package com.telrofen.welcome_obf

import android.content.Context
import java.io.File
import java.security.MessageDigest

/** Files of the SDK: the on-device model files, and plain copy/delete with a logged failure. */
object ModelFiles {

    /** Where the model files live unless the host names a folder. */
    fun defaultModelDir(context: Context): File = File(context.filesDir, "incode_models").apply { mkdirs() }

    /**
     * The model file [fileName] in [dir]. A missing file, or one whose SHA-256 is not [hash], is
     * written again from the raw resource [resId] (when there is one).
     */
    fun getModelFile(context: Context, dir: File, fileName: String, hash: String?, resId: Int): File {
        val file = File(dir, fileName)
        val valid = file.exists() && (hash.isNullOrEmpty() || sha256(file).equals(hash, ignoreCase = true))
        if (!valid && resId != 0) {
            dir.mkdirs()
            context.resources.openRawResource(resId).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file
    }

    fun deleteModelFile(dir: File, fileName: String): Boolean = delete(File(dir, fileName))

    /** Copies [from] over [to]; false when it failed. */
    fun copy(from: File, to: File): Boolean = try {
        to.parentFile?.mkdirs()
        from.copyTo(to, overwrite = true)
        true
    } catch (e: Exception) {
        logging.Logger.d("Copy of %s failed: %s", from.name, e.message)
        false
    }

    fun delete(file: File): Boolean = !file.exists() || file.delete()

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
