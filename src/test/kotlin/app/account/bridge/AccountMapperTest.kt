/*
 * Tests the account bridge mappers in both directions: JS maps become SessionHint values, and
 * Session and AccountPolicy objects become React maps. The maps are built on JavaOnlyMap and
 * JavaOnlyArray, so the mappers run without a React runtime.
 */
package app.account.bridge

import app.user.AccountPolicy
import app.user.Session
import app.user.SessionHint
import com.cylanix.core.libs.account.contract.UserStatus
import com.cylanix.core.libs.account.react.ReactValueFactory
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** What the JS side asks for (login hints) and gets back (session, account status) as maps. */
@RunWith(RobolectricTestRunner::class)
class AccountMapperTest {
    /**
     * The ReactValueFactory handed to the mappers. Each map or array they create is a plain
     * in-memory JavaOnly instance that the assertions can read back.
     */
    private val values = object : ReactValueFactory {
        override fun createArray() = JavaOnlyArray()
        override fun createMap() = JavaOnlyMap()
    }

    /**
     * Flattens the pairs into alternating keys and values for JavaOnlyMap.of. For example, ("id"
     * to "UseLoginToken", "loginToken" to "jwt") becomes "id", "UseLoginToken", "loginToken",
     * "jwt".
     */
    private fun hint(vararg pairs: Pair<String, Any>) = parseLoginHint(JavaOnlyMap.of(*pairs.flatMap { listOf(it.first, it.second) }.toTypedArray()))

    @Test
    fun loginHintsFromJs() {
        assertEquals(SessionHint.Normal, hint("id" to "Normal"))
        // The JS id "Silent" maps to BalanceRequest, not to a value of the same name.
        assertEquals(SessionHint.BalanceRequest, hint("id" to "Silent"))
        assertEquals(SessionHint.UseLoginToken("jwt"), hint("id" to "UseLoginToken", "loginToken" to "jwt"))
        // A missing loginToken gives an empty token rather than an error. Only an unknown id
        // throws.
        assertEquals(SessionHint.UseLoginToken(""), hint("id" to "UseLoginToken"))
        assertThrows(Exception::class.java) { hint("id" to "Whatever") }
    }

    @Test
    fun sessionIsSentWithItsDatesAndWithoutMissingIds() {
        val session = object : Session {
            override val sessionId = "s-1"
            override val token = "jwt"
            override val expires = Date(2_000L)
            override val loginExpires = Date(1_000L)
            override val userId: String? = "42"
            override val product: String? = null
            override val region: String? = "NJ"
        }

        // The formatter renders each date as "t" plus its milliseconds. The output shows which
        // Date went to which key: expires (2000) goes to "expires", and loginExpires (1000) goes
        // to "created".
        val map = sessionToMap(session, values) { date -> "t${date.time}" }

        assertEquals("t2000", map.getString("expires"))
        assertEquals("t1000", map.getString("created"))
        assertEquals("42", map.getString("userId"))
        // A null id is left out of the map, not written as null.
        assertFalse(map.hasKey("product"))
    }

    @Test
    fun accountStatusAlwaysCarriesTheDeniedActions() {
        // The empty denied-actions list still produces an array of size 0, while the null fields
        // produce no keys.
        val map = accountStatusToMap(AccountPolicy(7, UserStatus.LIVE, null, null, emptyList(), true), values)

        // userId is stored as a number, so it reads back as the double 7.0.
        assertEquals(7.0, map.getDouble("userId"), 0.0)
        assertEquals("LIVE", map.getString("userStatus"))
        assertEquals(0, map.getArray("deniedActionsForReason")!!.size())
        assertFalse(map.hasKey("playerLevel"))
    }
}
