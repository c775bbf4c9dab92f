package com.cylanix.coremodules.webview

import com.cylanix.coremodules.webview.utils.ParsedUrl
import org.junit.Assert.assertEquals
import org.junit.Test

/** How a url is taken apart and put back together. */
class ParsedUrlTest {
    @Test
    fun rebuiltUrlKeepsEncodedValuesAndBareKeys() {
        val rebuilt = ParsedUrl.create("https://host/path?a=x%26y%3Dz&flag").toString()
        assertEquals(mapOf("a" to "x&y=z", "flag" to null), ParsedUrl.create(rebuilt).queryParams)
    }
}
