/*
 * Checks that DeepLinkParser turns the product, region and brand query parameters of a hub link
 * into the matching AppDomain2.Casino.
 */
package com.cylanix.libs.prirovo.usecase

import app.config3.AppDomain2
import com.cylanix.coremodules.config.contract.CasinoBrand
import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkParserTest {
    @Test
    fun `a hub deep link's query names its product, region and brand`() {
        assertEquals(
            AppDomain2.Casino(region = "NJ", brand = CasinoBrand.MoheganSun),
            DeepLinkParser().parseDeepLink("skillgames://account-hub?product=casino&region=NJ&brand=MoheganSun"),
        )
    }
}
