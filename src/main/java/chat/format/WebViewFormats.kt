/*
 * Maps web view format payloads to WebViewEntity and back. On the way in, survey parameters are
 * reduced to a name-to-text map; on the way out, they are rebuilt with ValueType.TextValue, so
 * only text values survive a round trip.
 */
package chat.format

import android.net.Uri
import com.salesforce.android.smi.common.internal.util.UriUtils
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import component.WebViewEntity

/**
 * Translates webview types between format payloads and domain [WebViewEntity].
 */
object WebViewFormats {
    /**
     * The entry ID fills two fields of the entity, the fifth argument is always an empty map, and
     * a missing formatted URI stays null.
     */
    fun toWebViewContent(entryId: String, input: StaticContentFormat.WebViewFormat): WebViewEntity =
        WebViewEntity(
            entryId,
            input.title.title,
            UriUtils.parse(input.baseUrl),
            input.parameters.toParameterMap(),
            emptyMap(),
            entryId,
            input.templatedWebView.formattedUri?.let(Uri::parse),
        )

    fun toWebViewFormat(input: WebViewEntity): StaticContentFormat.WebViewFormat =
        StaticContentFormat.WebViewFormat(
            input.url.toString(),
            TitleItem.DefaultTitleItem(input.title),
            input.queryParams.toSurveyParameters(),
            input.formattedUrl?.toString(),
        )
}

/**
 * A null list gives an empty map. With duplicate names, associate keeps the last one, so [a=1,
 * a=2] gives {a=2}.
 */
private fun List<SurveyParameter>?.toParameterMap(): Map<String, String> =
    this?.associate { it.name to it.value.textValue }.orEmpty()

private fun Map<String, String>.toSurveyParameters(): List<SurveyParameter> =
    map {
        SurveyParameter(
            name = it.key,
            value = SurveyParameterValue(
                ValueType.TextValue,
                it.value,
            ),
        )
    }
