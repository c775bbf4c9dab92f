/*
 * Feeds SVG text to SvgDecoder with Glide Options and a requested size, and checks the document
 * size the result is given. Text that is not SVG fails with IOException.
 */
package app.svg

import com.bumptech.glide.load.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SvgDecoderTest {
    /**
     * get() unwraps the decoded SVG from the resource that decode returns.
     */
    private fun decode(svg: String, width: Int, height: Int) =
        SvgDecoder().decode(svg.byteInputStream(), width, height, Options()).get()

    @Test
    fun theViewBoxIsFittedInsideTheRequestedSize() {
        val svg = decode("""<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 100 50"><rect width="100" height="50"/></svg>""", 200, 200)

        // A 100 by 50 viewBox scaled into 200 by 200 is limited by its width: a factor of 2 gives
        // 200 by 100.
        assertEquals(200f, svg.documentWidth)
        assertEquals(100f, svg.documentHeight)
    }

    @Test
    fun aDocumentWithoutAViewBoxGetsOneFromItsSizeAndNotSvgIsAnIoError() {
        // No viewBox here, so the 40 by 20 size supplies one.
        val svg = decode("""<svg xmlns="http://www.w3.org/2000/svg" width="40" height="20"><rect width="40" height="20"/></svg>""", 80, 0)

        // With a width of 80 and a height of 0 requested, the height follows the 2:1 ratio: 40.
        assertEquals(80f, svg.documentWidth)
        assertEquals(40f, svg.documentHeight)
        assertTrue(runCatching { decode("not an svg", 10, 10) }.exceptionOrNull() is IOException)
    }
}
