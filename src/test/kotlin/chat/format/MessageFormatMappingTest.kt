package chat.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageFormatMappingTest {

    @Test
    fun attachmentsComeBackAsTheKindTheirMimeTypeNames() {
        val rows = FileAssetMapper.toAssetModels(
            "entry-1",
            listOf(
                FileAsset.ImageAsset("a", "http://x/a.png", null, "a.png", "image/png"),
                FileAsset.PdfAsset("b", "http://x/b.pdf", null, "b.pdf"),
                FileAsset.UnknownAsset("c", null, null, "c.bin", "IMAGE/PNG"),
            ),
        )
        assertTrue(rows.all { it.parentEntryId == "entry-1" })
        val back = rows.map(FileAssetMapper::toFileAsset)
        assertTrue(back[0] is FileAsset.ImageAsset)
        assertTrue(back[1] is FileAsset.PdfAsset)
        // Mime types match exactly, so an upper-case one is not an image.
        assertTrue(back[2] is FileAsset.UnknownAsset)
    }

    @Test
    fun optionsKeepTheirOrderAndFallBackToTheTitleAsValue() {
        val options = listOf(
            OptionItem.TypedOptionItem.TitleOptionItem("o1", titleItem = TitleItem.DefaultTitleItem("Yes")),
            OptionItem.TypedOptionItem.TitleOptionItem("o2", titleItem = TitleItem.DefaultTitleItem("No"), optionValue = TitleItem.DefaultTitleItem("no-value")),
        )
        val rows = ChoiceMessageFormats.buildOptionItems("entry-2", options, ChoicesFormat.ChoicesFormatType.QuickReplies)
        assertEquals(listOf("Yes", "no-value"), rows.map { it.optionValue })

        val restored = ChoiceMessageFormats.buildTitleOptions("entry-2", rows.reversed())
        assertEquals(listOf("o1", "o2"), restored.map { it.optionId })
        assertEquals("no-value", restored[1].optionValue?.title)
    }

    @Test
    fun richLinksAndWebViewsRoundTrip() {
        val image = FileAsset.ImageAsset.RichLinkImage(id = "img", url = null, mimeType = "image/jpeg", name = "pic")
        val row = FileAssetMapper.toRichLinkModel("entry-3", image, LinkItem("https://example.com", TitleItem.DefaultTitleItem("Example")))
        // A missing image url is stored as "".
        assertEquals("", row.assetUrl)
        val link = FileAssetMapper.assetModelsToRichLinkFormat(row, "see this")
        assertEquals("https://example.com", link.linkItem.url)
        assertEquals("Example", link.linkItem.titleItem.title)

        val web = StaticContentFormat.WebViewFormat(
            baseUrl = "https://survey.example.com/s",
            title = TitleItem.DefaultTitleItem("Survey"),
            parameters = listOf(SurveyParameter("case", SurveyParameterValue(ValueType.TextValue, "42"))),
        )
        val stored = WebViewFormats.toWebViewContent("entry-4", web)
        val restored = WebViewFormats.toWebViewFormat(stored)
        assertEquals("https://survey.example.com/s", restored.baseUrl)
        assertEquals("42", restored.parameters!!.single().value.textValue)
    }
}
