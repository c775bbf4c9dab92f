/*
 * Checks that SignUp and LogIn build pageUrl from their path and a query passed with its leading
 * question mark, without doubling the mark.
 */
package app.webview

import org.junit.Assert.assertEquals
import org.junit.Test

class WebViewPageTest {
    @Test
    fun `a query given with its leading question mark is appended once`() {
        assertEquals("/join?promo=SPRING25", WebViewPage.SignUp("?promo=SPRING25").pageUrl)
        assertEquals("/login?next=lobby", WebViewPage.LogIn("?next=lobby").pageUrl)
    }
}
