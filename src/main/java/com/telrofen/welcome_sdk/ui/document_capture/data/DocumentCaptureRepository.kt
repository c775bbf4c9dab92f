/*
 * Turns a picked document into an upload. storeAndUpload reads the whole content URI into memory
 * on the IO dispatcher, reporting progress as it goes. It then sends the bytes to
 * IncodeWelcomeRepository.addDocument and maps the response to a DocumentValidationResult. Each
 * call uses one of three attempts, which attemptsRemaining reports.
 */
package com.telrofen.welcome_sdk.ui.document_capture.data

import android.content.ContentResolver
import android.net.Uri
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/** Uploads the chosen document and counts the attempts. */
class DocumentCaptureRepository(
    private val incodeWelcome: IncodeWelcome,
    private val repository: IncodeWelcomeRepository,
    private val idScanSettings: IdScanSettings,
) {
    private var attemptsUsed = 0

    /**
     * Floored at zero: after four calls it returns 0, not -1.
     */
    fun attemptsRemaining(): Int = (MAX_ATTEMPTS - attemptsUsed).coerceAtLeast(0)

    /**
     * Reads [uri] (reporting the bytes read to [onProgress]) and uploads it as [documentType];
     * a document the server rejects gives an ERROR result.
     */
    suspend fun storeAndUpload(
        documentType: DocumentType,
        uri: Uri,
        name: String,
        contentResolver: ContentResolver,
        onProgress: (Long, Long) -> Unit,
    ): DocumentValidationResult {
        // Counted before reading, so a call that throws still uses an attempt.
        attemptsUsed++
        val bytes = withContext(Dispatchers.IO) {
            // The total is -1 when the resolver gives no descriptor, and onProgress then receives
            // -1 as the total.
            val total = contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            // A null stream throws NullPointerException out of this method.
            contentResolver.openInputStream(uri)!!.use { input ->
                val out = java.io.ByteArrayOutputStream()
                val buffer = ByteArray(16 * 1024)
                var read = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    read += n
                    // Called on the IO thread once per chunk of up to 16 KiB, with the running
                    // count and the total.
                    onProgress(read, total)
                }
                out.toByteArray()
            }
        }
        // "Scan.PDF" gives "pdf", and a name without a dot gives "jpg".
        val format = name.substringAfterLast('.', "jpg").lowercase()
        // Errors from the upload call are not caught here and reach the caller.
        val response = repository.addDocument(documentType, bytes, format).firstOrError().await()
        return if (response.isSuccess) {
            DocumentValidationResult(ResultCode.SUCCESS, null, documentType, name)
        } else {
            DocumentValidationResult(ResultCode.ERROR, IllegalStateException("Document rejected"), documentType, name)
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
