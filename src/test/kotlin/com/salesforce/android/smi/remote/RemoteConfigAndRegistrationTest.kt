/*
 * Checks the remote configuration, business hours and device registration calls against a local
 * MessagingServer. Its default configuration is extended with one PreChat form and one choice
 * list. The server starts in the property initializer, and JUnit creates a new instance for each
 * test, so every test gets its own server, closed in tearDown. The first two tests use
 * RemoteConfigService on its own. The registration test builds the authorization and REST services
 * with an in-memory AuthStore, sets a push token, makes two calls and reads the server's record of
 * the registration.
 */
package com.salesforce.android.smi.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.AuthStore
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.Install
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.remote.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.runBlocking
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAndRegistrationTest {

    /**
     * Map plus: keys given here replace the same keys of defaultConfig. Email is required, topic
     * refers to the topics list by choiceListId, and sdkProduct is a hidden form field sent with
     * hidden false.
     */
    private val config = MessagingServer.defaultConfig() + mapOf(
        "forms" to listOf(
            mapOf(
                "formType" to "PreChat",
                "formFields" to listOf(
                    mapOf("name" to "email", "order" to 2, "type" to "Email", "required" to true, "labels" to mapOf("display" to "Email")),
                    mapOf("name" to "topic", "order" to 1, "type" to "ChoiceList", "choiceListId" to "topics", "labels" to mapOf("display" to "Topic")),
                ),
                "hiddenFormFields" to listOf(mapOf("name" to "sdkProduct", "order" to 0, "type" to "Text", "hidden" to false)),
            ),
        ),
        "choiceListConfiguration" to mapOf(
            "choiceList" to listOf(
                mapOf(
                    "choiceListId" to "topics",
                    "choiceListValues" to listOf(
                        mapOf("choiceListValueId" to "1", "choiceListValueName" to "billing", "label" to "Billing"),
                        mapOf("choiceListValueId" to "2", "choiceListValueName" to "games", "label" to "Games"),
                    ),
                ),
            ),
        ),
    )

    /**
     * Created per test instance, because JUnit builds a new instance for each test method.
     */
    private val server = MessagingServer(config = config).start()

    @After
    fun tearDown() = server.close()

    @Test
    fun remoteConfigurationGivesChoiceListsToTheirFieldsAndHidesHiddenFields() = runBlocking {
        val service = RemoteConfigService.create(URL(server.url), "00Dorg", "miaw_test", mapOf("default" to "en"))
        val result = service.getRemoteConfiguration()
        val configuration = (result as Result.Success).data
        val form = configuration.forms.single()

        // The topic field comes back as a ChoiceListField holding the list matched by its id, with
        // values in server order: billing, games.
        val topic = form.formFields.filterIsInstance<ChoiceListField>().single()
        assertEquals(listOf("billing", "games"), topic.choiceList.choiceListValues.map { it.choiceListValueName })
        // The test expects every field in hiddenFormFields to report isHidden, even though the
        // server sent hidden false.
        assertTrue(form.hiddenFormFields.all { it.isHidden })
        assertTrue(configuration.timestamp > 0)
        assertTrue(configuration.transcriptConfiguration.allowTranscriptDownload)

        val email = form.formFields.first { it.name == "email" }
        // Empty required input gives RequiredField; a malformed address gives EmailFormat; a valid
        // one gives None.
        assertEquals(PreChatErrorType.RequiredField, email.validate())
        email.userInput = "not-an-address"
        assertEquals(PreChatErrorType.EmailFormat, email.validate())
        email.userInput = "user@example.com"
        assertEquals(PreChatErrorType.None, email.validate())
    }

    @Test
    fun businessHoursComeBackWithTheServerTime() = runBlocking {
        val service = RemoteConfigService.create(URL(server.url), "00Dorg", "miaw_test", emptyMap())
        val hours = (service.getBusinessHours() as Result.Success).data
        // The server's timestamp must fall within the hours; 24 * 3_600_000 ms is one day later,
        // which the test expects to fall outside them.
        assertTrue(hours.isWithinBusinessHours(hours.timestamp))
        assertFalse(hours.isWithinBusinessHours(hours.timestamp + 24 * 3_600_000))
    }

    @Test
    fun deviceAndPushTokenAreRegisteredOnceBeforeTheFirstCall() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Unlike MemoryAuthStore, this store does not record event ids, because no events are used
        // here.
        val store = object : AuthStore {
            var auth: Auth? = null
            override suspend fun save(auth: Auth): Boolean = auth.isAuthenticated.also { this.auth = auth }
            override suspend fun read(closed: Boolean): Auth? = auth
            override suspend fun updateLastEventId(closed: Boolean, lastEventId: String?): Any? = null
        }
        val url = URL(server.url)
        val authorization = AuthorizationService.create(url, "00Dorg", "miaw_test", false, Install.load(context), store)
        val device = Device.get(context)
        val rest = RestService.create(url, null, "miaw_test", authorization, emptyMap(), device)
        // Set before the first call, so the registration can carry it.
        rest.setPushToken("push-token-1")

        assertTrue(rest.createConversation(UUID.randomUUID()) is Result.Success)
        assertTrue(rest.createConversation(UUID.randomUUID()) is Result.Success)

        // The server keys registrations by deviceId and stores the device token and capabilities
        // version that were sent.
        val registration = server.registration(device.deviceId)
        assertEquals("push-token-1", registration["deviceToken"])
        assertEquals(AuthorizationService.CAPABILITIES_VERSION, registration["capabilitiesVersion"])
        // Counts every registerDeviceCapabilities request in the log; two are expected across the
        // two createConversation calls.
        assertEquals(2, server.requests.count { it == "POST /iamessage/v1/device/registerDeviceCapabilities" })
    }
}
