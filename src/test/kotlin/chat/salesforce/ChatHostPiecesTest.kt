package chat.salesforce

import app.config3.AppDomain2
import app.config3.Environment2
import chat.client.DorveNoFieldsProvider
import chat.model.User
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's side of the chat: the conversation id it keeps, the product metadata and the hidden pre-chat fields
 * it fills in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHostPiecesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun field(name: String) = PreChatField(name, 0, PreChatFieldType.Text, PreChatLabels(name), hidden = true)

    @Test
    fun theConversationIdIsKeptBetweenRunsAndAnUnreadableOneIsReplaced() {
        val first = ConversationIdStore(context).getConversationId()
        assertEquals(first, ConversationIdStore(context).getConversationId())

        context.getSharedPreferences("FD_SalesforceUM_Prefs", 0).edit().putString("conversationId", "not-a-uuid").commit()
        val replaced = ConversationIdStore(context).getConversationId()
        assertNotEquals(first, replaced)
        assertEquals(replaced, ConversationIdStore(context).getConversationId())
    }

    @Test
    fun productInfoNamesTheDeploymentFromProductAndEnvironmentUnlessOverridden() {
        val factory = ProductInfoFactory()
        val casino = factory.create(AppDomain2.Casino("nj", CasinoBrand.MoheganSun), Environment2.QA(com.cylanix.coremodules.config.contract.Country.US), null)
        assertEquals(ProductInfo("casino_mohegansun", "NJ", "miaw_enhanced_qa_casino_mohegansun"), casino)
        assertEquals("", factory.create(AppDomain2.SkilledGames(" "), null, "").region)
        assertEquals("", factory.create(AppDomain2.SkilledGames(null), null, "").developerName)
        assertEquals("miaw_enhanced_prod_skilledgames", factory.create(AppDomain2.SkilledGames("pa"), null, null).developerName)
    }

    @Test
    fun hiddenPreChatFieldsAreFilledFromTheUserOnlyWhenSignedIn() = runBlocking {
        val user = User("u1", "Ann", "Lee", "ann@example.com")
        val product = ProductInfo("skilledgames", "NJ", "miaw_test")
        val conversationId = UUID.randomUUID().toString()
        val names = listOf("_firstName", "_email", "sdkProduct", "caseSubject", "loggedInOrOut", "unknown")

        val signedIn = DorveNoFieldsProvider(DorveNoFieldFactory(user, true, product, conversationId) { "Pixel" })
            .handleEntries(names.map(::field))
        assertEquals(
            listOf("Ann", "ann@example.com", "skilledgames", "Android Chat Session - $conversationId", "Authenticated", ""),
            signedIn.map { it.userInput },
        )
        assertFalse(signedIn[0].isEditable)

        val signedOut = DorveNoFieldsProvider(DorveNoFieldFactory(user, false, product, conversationId))
            .handleEntries(names.map(::field))
        assertEquals(listOf("", "", "skilledgames"), signedOut.take(3).map { it.userInput })
        assertTrue(signedOut[0].isEditable)
        assertEquals("Unauthenticated", signedOut[4].userInput)
    }
}
