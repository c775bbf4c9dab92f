package com.cylanix.core.libs.accountverification.incode

import android.content.Context

/** Starts the ID SDK's flow for a checked ID-scan message (IncodeIDScanOnMessageHandler's default starts IncodeWrapperActivity). */
fun interface LaunchIncodeFlowUseCase {
    operator fun invoke(context: Context, token: String, apiUrl: String, v2Enabled: Boolean, brandTag: String)
}
