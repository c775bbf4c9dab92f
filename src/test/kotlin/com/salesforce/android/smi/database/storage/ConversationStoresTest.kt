/*
 * Tests the storage layer above Room against an in-process MessagingServer. setUp starts a fresh
 * server and builds an AuthorizationService and a RestService for it. tearDown stops the server
 * and drops the shared database so each test reopens it. The tests cover four things: service
 * entries saved through the entry store and read back after reopening, a token kept by the
 * authorization store across two services, the RemoteMediator fetching and storing an older page,
 * and a second conversation save keeping a field the first one had.
 */
package com.salesforce.android.smi.database.storage

import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.Initializable
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.Install
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import functions.GetConversationEntries
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationStoresTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: MessagingServer
    private lateinit var rest: RestService
    private val conversationId: UUID = UUID.randomUUID()

    @Before
    fun setUp() {
        server = MessagingServer().start()
        val url = URL(server.url)
        val authorization = AuthorizationService.create(url, "00Dorg", "miaw_test", false, Install.load(context),
            InternalAuthorizationStore.createStore(context))
        rest = RestService.create(url, null, "miaw_test", authorization, mapOf("default" to "en"), Device.get(context))
    }

    @After
    fun tearDown() {
        server.close()
        reopen()
    }

    /**
     * Closes the open database and forgets it, so the next store access opens the file anew.
     */
    private fun reopen() {
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
    }

    /**
     * The entry store is built over a conversation store for the same org and developer name.
     */
    private fun stores(): InternalConversationEntryStore =
        InternalConversationEntryStore.create(context, InternalConversationStore.create(context, "00Dorg", "miaw_test"))

    private fun text(entry: ConversationEntry): String? =
        ((entry.payload as? EntryPayload.MessagePayload)?.content as? StaticContentFormat.TextFormat)?.text

    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun entriesFromTheServiceAreStoredAndReadBackInOrderAfterARestart() {
        io {
            assertTrue(rest.createConversation(conversationId) is Result.Success)
            (1..3).forEach { server.postAgentMessage(conversationId.toString(), "m$it") }
            // the storage as the core client opens it
            val storage = Initializable.createStorage(context).getConversationStorage("00Dorg", "miaw_test")
            // The conversation row is saved before its entries.
            storage.getConversationStore().saveNewConversation(conversationId, emptyList(), null, null)
            // Up to 10 entries, newest first.
            val page = rest.getEntries(conversationId, 10, null, QueryDirection.Descending) as Result.Success
            page.data.forEach { storage.getEntryStore().save(it, false) }
        }
        reopen()

        val read = io {
            Initializable.createStorage(context).getConversationStorage("00Dorg", "miaw_test").getEntryStore()
                .readList(10, conversationId, null, QueryDirection.Descending)
        }

        // Non-text entries are filtered out; the three posted messages come back newest first.
        assertEquals(listOf("m3", "m2", "m1"), read.filter { text(it) != null }.map { text(it) })
        assertEquals(conversationId, read.first().conversationId)
    }

    @Test
    fun aVerifiedTokenIsReadBackFromTheStoreAfterARestart() {
        // Each call builds a new service and a new authorization store instance, so the second one
        // can only share the token through what the store has saved.
        fun verified() = AuthorizationService.create(URL(server.url), "00Dorg", "miaw_test", true, Install.load(context),
            InternalAuthorizationStore.createStore(context)).apply { setCustomerIdentityToken("kim") }
        val first = io { verified().authorize() as Result.Success }
        val afterRestart = io { verified().authorize() as Result.Success }

        // The test takes equal raw JWTs from the two separately built services as the token having
        // been read back from the store.
        assertEquals(first.data.rawJwt, afterRestart.data.rawJwt)
    }

    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    @Test
    fun anOlderPageIsFetchedAndStoredWhenThePagerReachesTheEnd() {
        val read = io {
            assertTrue(rest.createConversation(conversationId) is Result.Success)
            (1..5).forEach { server.postAgentMessage(conversationId.toString(), "m$it") }
            val store = stores()
            store.conversationStore.saveNewConversation(conversationId, emptyList(), null, null)
            // The mediator fetches through rest.getEntries and saves each fetched entry through
            // the entry store.
            val mediator = ConversationEntryRemoteMediator(
                conversationId,
                GetConversationEntries { id, size, timestamp, direction -> rest.getEntries(id, size, timestamp, direction) },
            ) { entries -> entries.forEach { store.save(it, false) } }
            // Both the first load and each later load ask for 2 entries.
            val config = PagingConfig(pageSize = 2, initialLoadSize = 2)

            // A REFRESH with no loaded pages fetches the newest page.
            val first = mediator.load(LoadType.REFRESH, PagingState(emptyList(), null, config, 0))
            assertTrue(first is RemoteMediator.MediatorResult.Success)
            val loaded = store.database().conversationDao().loadEntries(0, conversationId, Long.MAX_VALUE, true)
            // The stored rows are wrapped as the single loaded page, giving the APPEND load a last
            // item to page back from.
            val page = PagingSource.LoadResult.Page<Int, conversation.ConversationEntryCollector>(loaded, null, null)
            val older = mediator.load(LoadType.APPEND, PagingState(listOf(page), null, config, 0))
            assertTrue(older is RemoteMediator.MediatorResult.Success)
            // false because older entries are still waiting at the service.
            assertEquals(false, (older as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
            store.readList(10, conversationId, null, QueryDirection.Descending)
        }

        // Two loads of 2 each: m5 and m4, then m3 and m2; m1 is never fetched.
        assertEquals(listOf("m5", "m4", "m3", "m2"), read.mapNotNull { text(it) })
    }

    @Test
    fun savingAConversationAgainKeepsWhatTheStoredRowHasAndTheNewOneLacks() {
        val read = io {
            val store = InternalConversationStore.create(context, "00Dorg", "miaw_test")
            // The first save sets createdAt to 42, and the second save leaves it out, yet 42 is
            // read back.
            store.saveConversation(CoreConversation(conversationId, "miaw_test", createdAt = 42L))
            store.saveConversation(CoreConversation(conversationId, "miaw_test"))
            store.readConversation(conversationId)
        }

        assertEquals(42L, read?.createdAt)
    }
}
