package com.telrofen.welcome_obf

/** A stored file to upload for a step of a stored session. */
data class UploadRequest(val sessionId: Long, val moduleId: Long, val filePath: String, val mimeType: String)
