/*
 * Renders PdfPager for a small file in the app's files directory and checks the content
 * description it gives each page. PdfRenderer is replaced by a shadow that reports one page and
 * throws from openPage. The pager can therefore lay out its page but never draw it. The expected
 * description is the label joined to the zero-based page index.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.salesforce.android.smi.ui.startChatFileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import smi.ui.theme.ThemeAccessor
import start.ScreenDriver

/** The PDF viewer's pages: each is described by the viewer's label and its page number. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfPagerTest.OnePagePdfRenderer::class])
class PdfPagerTest {
    /** The device's PDF renderer is native (none on the JVM): this one opens a file as one page that it cannot draw. */
    @Implements(PdfRenderer::class)
    class OnePagePdfRenderer {
        /**
         * Accepts any descriptor without reading it, so a file with only a header is enough.
         */
        @Implementation
        fun __constructor__(input: ParcelFileDescriptor) {}

        /**
         * One page, so exactly one description is expected.
         */
        @Implementation
        fun getPageCount(): Int = 1

        /**
         * Every attempt to render throws; the test expects the page to be described regardless.
         */
        @Implementation
        fun openPage(index: Int): PdfRenderer.Page = throw IllegalStateException("no PDF renderer on the JVM")

        @Implementation
        fun close() {}
    }

    @Test
    fun aPageIsDescribedByTheLabelAndNotTakenForItsFileType() {
        val app = RuntimeEnvironment.getApplication()
        startChatFileProvider()
        // The PDF header is the whole content; mkdirs creates the smi subdirectory first.
        val pdf = File(app.filesDir, "smi/Transcript.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeAccessor { PdfPager(file = pdf, label = "Transcript") } }
        val screen = ScreenDriver(activity)
        // Lets composition and layout finish before the semantics are read.
        screen.idle()

        // One page at index 0 gives "Transcript - 0".
        assertEquals(listOf("Transcript - 0"), screen.descriptions())
    }
}
