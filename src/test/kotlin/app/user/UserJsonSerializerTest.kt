/*
 * Checks UserJsonSerializer.serialize by parsing the text it returns with org.json and reading
 * fields back. A full User wrapped in UserContactDetails, an AccountPolicy, a map of mixed values
 * and a plain string are written. Nulls come out as JSON null, BigDecimal text keeps its trailing
 * zero, and enums are written by name. A value with no JSON form, such as a plain object or a User
 * placed in a map, raises IllegalArgumentException.
 */
package app.user

import app.user.json.UserJsonSerializer
import com.cylanix.core.libs.account.contract.ContactStatus
import com.cylanix.core.libs.account.contract.UserStatus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** Account data goes to the JS side as JSON text. */
@RunWith(RobolectricTestRunner::class)
class UserJsonSerializerTest {
    private val serializer = UserJsonSerializer()

    /**
     * The first EntryTotals of the summary is the one read back under "upcoming", with 5.50 as its
     * stakeTotal.
     */
    private val user = User(
        userId = "42", firstName = "Ann", lastName = null, fullAvatarUrl = null, username = "ann42",
        hasDeposited = true, email = "ann@example.test", mfa = Mfa(enabled = true, mandatory = false),
        dateCreated = "2026-01-02", onboarding = Onboarding(active = false), experience = null, expertLevel = "pro",
        expertReasons = listOf(ExpertReason("10 contests", true)),
        entries = EntrySummary(EntryTotals(2, BigDecimal("5.50"), BigDecimal("100")), EntryTotals(0, BigDecimal.ZERO, BigDecimal.ZERO)),
        country = "US", vipStatus = mapOf("gold" to true),
        socialDetails = SocialDetails("ann", Avatar(null)),
    )

    @Test
    fun userWithContactStatusesIsWrittenWithEveryGroup() {
        // The contact status is built with a null last argument, which is expected back as a null
        // label.
        val json = JSONObject(
            serializer.serialize(UserContactDetails(user, listOf(ContactDetailStatus("email", ContactStatus.NEEDS_UPDATE, "ann@example.test", null)))),
        )

        val written = json.getJSONObject("user")
        assertEquals("ann42", written.getString("username"))
        // A null property is written as JSON null, not left out.
        assertTrue(written.isNull("lastName"))
        assertEquals(false, written.getJSONObject("mfa").getBoolean("mandatory"))
        // "5.50" keeps its trailing zero, which a Double would lose.
        assertEquals("5.50", written.getJSONObject("entries").getJSONObject("upcoming").getString("stakeTotal"))
        assertEquals(true, written.getJSONObject("vipStatus").getBoolean("gold"))
        assertTrue(written.getJSONObject("socialDetails").getJSONObject("profileAvatar").isNull("url"))
        val status = json.getJSONArray("contactDetailStatuses").getJSONObject(0)
        assertEquals("NEEDS_UPDATE", status.getString("status"))
        assertTrue(status.isNull("label"))
    }

    @Test
    fun policyAndNestedValuesKeepTheirJsonTypes() {
        val policy = JSONObject(serializer.serialize(AccountPolicy(7, UserStatus.RESTRICTED, null, "kyc", listOf("deposit"), false)))
        assertEquals("RESTRICTED", policy.getString("userStatus"))
        // Compared as JSONArray text, so the order and the string types must both match.
        assertEquals(JSONArray(listOf("deposit")).toString(), policy.getJSONArray("deniedActionsForReason").toString())

        // Mixed values in a plain map: a BigDecimal, an Int, and a list of SocialUser written as
        // objects whose second field is named userName.
        val nested = JSONObject(serializer.serialize(mapOf("amount" to BigDecimal("12.30"), "count" to 3, "users" to listOf(SocialUser(1L, "bo", null, null)))))
        assertEquals("12.30", nested.getString("amount"))
        assertEquals(3, nested.getInt("count"))
        assertEquals("bo", nested.getJSONArray("users").getJSONObject(0).getString("userName"))
    }

    @Test
    fun typesWithoutAJsonFormAreRefused() {
        // A string is written as a JSON string literal, with its inner quotes escaped.
        assertEquals("\"a \\\"quoted\\\" text\"", serializer.serialize("a \"quoted\" text"))
        assertThrows(IllegalArgumentException::class.java) { serializer.serialize(Any()) }
        // A User is accepted inside UserContactDetails but refused inside a plain map.
        assertThrows(IllegalArgumentException::class.java) { serializer.serialize(mapOf("user" to user)) }
    }
}
