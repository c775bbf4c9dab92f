/*
 * Feeds TermsParser.parseTermsAndConditions JSON shaped like the jurisdictions answer. It checks
 * the terms versions and acknowledgements read from the first jurisdiction, and the null results
 * for an empty list or blank text.
 */
package app.terms

import app.session.Acknowledgement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The terms check reads the user's first jurisdiction from the jurisdictions service's answer. */
@RunWith(RobolectricTestRunner::class)
class TermsParserTest {
    /**
     * Wraps the given terms object in one jurisdiction with a single acknowledgement.
     */
    private fun answer(terms: String) = """
        {"user_jurisdictions":[{"terms_and_conditions":$terms,
          "acknowledgements":[{"acknowledgement":"age","acknowledged":true,"optional":false,"seen":true}]}]}
    """

    @Test
    fun theFirstJurisdictionGivesTheTermsVersionsAndAcknowledgements() {
        val jurisdiction = TermsParser.parseTermsAndConditions(answer("""{"last_accepted_version":"3","latest_version":"4"}"""))!!

        assertEquals("3", jurisdiction.termsAndConditions.lastAcceptedVersion)
        assertEquals("4", jurisdiction.termsAndConditions.latestVersion)
        // The Acknowledgement arguments follow the JSON order: "age", acknowledged true, optional
        // false, seen true.
        assertEquals(listOf(Acknowledgement("age", true, false, true)), jurisdiction.acknowledgements)
    }

    @Test
    fun termsNeverAcceptedHaveNoLastVersion_andNoJurisdictionIsNoAnswer() {
        // A missing last_accepted_version comes back as null.
        assertNull(TermsParser.parseTermsAndConditions(answer("""{"latest_version":"4"}"""))!!.termsAndConditions.lastAcceptedVersion)
        // An empty jurisdiction list and blank text both give null instead of throwing.
        assertNull(TermsParser.parseTermsAndConditions("""{"user_jurisdictions":[]}"""))
        assertNull(TermsParser.parseTermsAndConditions(" "))
    }
}
