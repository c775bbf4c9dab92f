package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.salesforce.android.smi.common.internal.util.MimeTypeResolver
import com.salesforce.android.smi.ui.internal.common.domain.SdkVersionChecker
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val logger = Logger.getLogger("FileUtilsExt")

internal fun Context.getOrCreateDirectory(directory: String = "smi"): File {
    val cacheDirectory = File(filesDir, directory)
    // mkdir creates only the last path level and returns false when the folder already exists; the
    // result is ignored, so an existing folder is simply reused.
    cacheDirectory.mkdir()
    return cacheDirectory
}

/**
 * Returns a file Uri for storing a file within the app. Also creates a unique filename.
 */
internal suspend fun Context.createFileUri(fileName: String = createUniqueName(), extension: String = "jpg"): Uri? = withContext(Dispatchers.IO) {
    // Only a Uri for the path is produced; no file is written here, so the caller must fill it,
    // for example by passing it to a camera intent.
    try {
        getFileUri(File(getOrCreateDirectory(), "$fileName.$extension"))
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Failed to create new photo URI: ${exception.message}")
        null
    }
}

private fun createUniqueName(): String {
    // A random UUID joined to a local-time stamp with millisecond precision, so two calls
    // practically never collide.
    return "${UUID.randomUUID()}-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(Date().time)}"
}

/**
 * Returns a `content://` Uri for the given file so it can be shared with the framework.
 */
internal fun Context.getFileUri(file: File?): Uri? {
    return try {
        if (file != null) {
            // getUriForFile throws IllegalArgumentException when the authority has no matching
            // provider or the file lies outside its configured paths; the catch turns that into
            // null.
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".com.salesforce.android.smi.ui",
                file,
            )
        } else {
            null
        }
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Failed to get content URI: ${exception.message}")
        null
    }
}

internal fun Context.getMimeType(uri: Uri): String? {
    // The resolver returns null when it cannot tell the type.
    return applicationContext.contentResolver.getType(uri)
}

internal suspend fun Context.saveMedia(file: File): Uri? = withContext(Dispatchers.IO) {
    try {
        // The resolver is initialized with this context before any lookup.
        MimeTypeResolver.initialize(this@saveMedia)
        val mimeType: String? = MimeTypeResolver.resolveMimeType(file)
        // A null MIME type counts as non-image, so such a file goes to Downloads; "image/png" goes
        // to Pictures.
        val isImage = mimeType?.contains("image/") ?: false
        val mediaDirectory: String = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS
        // From Android Q the file goes through MediaStore, before that it is copied into the public directory
        SdkVersionChecker.invokeByVersion(Build.VERSION_CODES.Q, {
            // Inserts a MediaStore row, then streams the file into it and returns the new entry's
            // Uri. A null resolver or a failed insert yields null.
            contentResolver?.let { resolver ->
                val collection = if (isImage) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.nameWithoutExtension)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, mediaDirectory)
                }
                val item: Uri? = resolver.insert(collection, contentValues)
                item?.let { entry ->
                    resolver.openOutputStream(entry)?.let { out ->
                        copyStreamInternal(file.inputStream(), out)
                    }
                    entry
                }
            }
        }, {
            val directory = Environment.getExternalStoragePublicDirectory(mediaDirectory)
            val newFile = File(directory, file.name)
            copyStreamInternal(file.inputStream(), newFile.outputStream())
            Uri.fromFile(newFile)
        })
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Save media failed: ${exception.message}")
        null
    }
}

internal fun Context.shareUri(contentUri: Uri, title: String) {
    try {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = contentResolver.getType(contentUri)
            // The read grant lets the chosen app open the content Uri. The clip data carries the
            // same Uri so the grant applies to it.
            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            clipData = ClipData(title, arrayOf(type), ClipData.Item(contentUri))
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        startActivity(Intent.createChooser(share, title))
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Failed to share file ${exception.message}")
    }
}

internal fun Context.shareFile(file: File, title: String = file.name) {
    // When no content Uri can be made, only a warning is logged and nothing is shared.
    getFileUri(file)?.let {
        shareUri(it, title)
    } ?: logger.log(Level.WARNING, "Failed to share content URI")
}

internal suspend fun Context.copyUriToFile(uri: Uri, fileName: String? = null): File? = withContext(Dispatchers.IO) {
    try {
        // The generated name gets an extension mapped from the Uri's MIME type, so "image/jpeg"
        // gives "jpg". It is used only when fileName is null.
        val newName = "${String.format(createUniqueName(), System.currentTimeMillis())}.${MimeTypeMap.getSingleton().getExtensionFromMimeType(this@copyUriToFile.getMimeType(uri))}"
        val inputStream = applicationContext.contentResolver.openInputStream(uri)
        writeStreamToFile(inputStream, fileName ?: newName)
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "failed to convert uri to file: ${exception.message}")
        null
    }
}

internal suspend fun Context.writeStreamToFile(inputStream: InputStream?, fileName: String): File? = withContext(Dispatchers.IO) {
    try {
        // A null stream yields null without creating a file. An existing file with the same name
        // is overwritten.
        inputStream?.let {
            val newFile = File(getOrCreateDirectory(), fileName)
            copyStreamInternal(it, newFile.outputStream())
            newFile
        }
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Failed to write file: ${exception.message}")
        null
    }
}

/**
 * Reads the whole input into memory before writing, and both streams are closed by use. Failures
 * are logged and rethrown so the caller's catch returns null.
 */
private suspend fun copyStreamInternal(inputStream: InputStream?, output: OutputStream) = withContext(Dispatchers.IO) {
    try {
        inputStream?.let { input ->
            input.buffered().use { buff ->
                output.use { it.write(buff.readBytes()) }
            }
            input.close()
        }
    } catch (exception: Exception) {
        logger.log(Level.WARNING, "Failed to write file: ${exception.message}")
        throw exception
    }
}
