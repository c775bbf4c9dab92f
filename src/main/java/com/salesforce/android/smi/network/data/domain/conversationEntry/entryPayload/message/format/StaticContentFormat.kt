/*
 * Defines the message formats that show fixed content: text with optional citations, attachments
 * with an optional caption, a rich link with an optional image, and a web page. Each fixes
 * formatType to its StaticContentFormatType constant, whose companion maps a stored name back to
 * the constant, or to null when the name is unknown. The web view format builds its
 * TemplatedWebView lazily from its own fields.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

sealed interface StaticContentFormat : MessageFormat {
    override val formatType: StaticContentFormatType

    enum class StaticContentFormatType : MessageFormat.FormatType {
        Text,
        Attachments,
        RichLink,
        WebView;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<StaticContentFormatType> {
            /**
             * Exact name only. Null is not accepted because the parameter is non-null, and an
             * unknown name gives null.
             */
            override fun enumValueOfOrNull(name: String): StaticContentFormatType? = values().find { it.name == name }
        }
    }

    data class TextFormat(
        val text: String,
        val citationContent: CitationContent? = null,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.Text
    }

    data class AttachmentsFormat(
        val text: String?,
        val attachments: List<FileAsset>,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.Attachments
    }

    data class RichLinkFormat(
        val image: FileAsset.ImageAsset.RichLinkImage? = null,
        val linkItem: LinkItem,
        val text: String?,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.RichLink
    }

    /**
     * A page shown in a web view: [baseUrl] with the survey [parameters] filled into it.
     */
    data class WebViewFormat(
        val baseUrl: String,
        val title: TitleItem,
        val parameters: List<SurveyParameter>?,
        val formattedUri: String? = null,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.WebView

        /**
         * Built on first read and then reused, so one MutableTemplatedWebView, with any URI it
         * caches, lives as long as this format object. A null parameter list becomes empty, and a
         * formattedUri given to the format is passed on. Only constructor properties take part in
         * data-class equals and copy, so a copy gets its own fresh web view.
         */
        val templatedWebView: TemplatedWebView by lazy {
            MutableTemplatedWebView(baseUrl, parameters.orEmpty(), formattedUri)
        }
    }
}
