/*
 * Checks the context.imageLoader() extension: repeated calls return one shared instance, and its
 * registry holds a PdfUriMapper and a PdfPageFetcher factory. Mapping a PDF file URI through those
 * components yields a PdfPageReference to page 0, while a PNG URI is mapped to something other
 * than a PdfPageReference.
 */
package imageloader

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import android.content.Context
import coil3.request.Options
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageFetcher
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfUriMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoaderSingletonTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun chatImagesShareOneLoaderThatRendersPdfPages() {
        val loader = context.imageLoader()
        assertSame(loader, context.imageLoader())
        // Coil's component registry keeps mappers and fetcher factories as pairs of component and
        // type, so .first is the component itself.
        assertTrue(loader.components.mappers.any { it.first is PdfUriMapper })
        assertTrue(loader.components.fetcherFactories.any { it.first is PdfPageFetcher.Factory })
    }

    @Test
    fun aPdfUriShowsItsFirstPageAndOtherUrisAreLeftAlone() {
        val components = context.imageLoader().components
        val options = Options(context)
        // The expected reference points at page index 0, the first page of the PDF.
        assertEquals(
            PdfPageReference(Uri.parse("file:///data/transcript.pdf"), 0),
            components.map(Uri.parse("file:///data/transcript.pdf"), options),
        )
        assertFalse(components.map(Uri.parse("file:///data/photo.png"), options) is PdfPageReference)
    }
}
