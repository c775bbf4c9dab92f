package com.salesforce.android.smi.network.data.domain.webview

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter

/**
 * A web page address built from a base URL and parameters.
 */
interface TemplatedWebView {
    val baseUrl: String
    val parameters: List<SurveyParameter>
    val formattedUri: String?
}

/**
 * [constructUri] fills the parameters into the base URL as query parameters, once.
 */
class MutableTemplatedWebView(
    override val baseUrl: String,
    override val parameters: List<SurveyParameter>,
    formattedUri: String? = null,
) : TemplatedWebView {
    override var formattedUri: String? = formattedUri
        private set

    fun constructUri(): String {
        formattedUri?.let { return it }
        val builder = Uri.parse(baseUrl).buildUpon()
        parameters.forEach { builder.appendQueryParameter(it.name, it.value.textValue) }
        return builder.build().toString().also { formattedUri = it }
    }
}
