package com.salesforce.android.smi.core.internal.data.repository

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.MimeTypeResolver
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import java.io.File
import java.util.UUID

/**
 * Sends files with the message that carries them, typed by their MIME type (read from the file's
 * name; an unknown type is sent as binary data).
 */
internal class FileRepository private constructor(
    private val restService: RestService,
) {
    suspend fun send(conversationId: UUID, message: Message, file: File): Result<Unit> =
        restService.sendFile(conversationId, message, file, MimeTypeResolver.resolveMimeType(file) ?: DEFAULT_MIME_TYPE)

    companion object {
        private const val DEFAULT_MIME_TYPE = "application/octet-stream"

        fun create(context: Context, restService: RestService): FileRepository {
            MimeTypeResolver.initialize(context)
            return FileRepository(restService)
        }
    }
}
