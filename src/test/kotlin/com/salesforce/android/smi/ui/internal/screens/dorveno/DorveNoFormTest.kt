/*
 * Fetches the pre-chat form the local MessagingServer is configured to serve and passes it to a
 * DorveNoViewModel through an in-test DorveNoRouteShared. DorveNoFormContainer is composed from
 * the view model's visibleFields and submitAttemptedState flows. Text typed through semantics
 * actions therefore reaches the fields the view model checks on submit. The submitted counter
 * shows whether a submit went through. A second test composes the container with a single terms
 * field and follows its spoken state across a click.
 */
package com.salesforce.android.smi.ui.internal.screens.dorveno

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.remote.internal.api.config.RemoteConfigService
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import smi.ui.theme.ThemeAccessor

/** The pre-chat form from the messaging server's configuration: shown, checked, filled and sent. */
@RunWith(RobolectricTestRunner::class)
class DorveNoFormTest {
    /**
     * Adds a PreChat form to the default configuration: a required first name of up to 40
     * characters, a required email of up to 80, and one hidden field. With map plus, this forms
     * key replaces any forms the default has.
     */
    private val server = MessagingServer(
        config = MessagingServer.defaultConfig() + mapOf(
            "forms" to listOf(
                mapOf(
                    "formType" to "PreChat",
                    "formFields" to listOf(
                        mapOf("name" to "_firstName", "order" to 1, "type" to "Text", "required" to true, "maxLength" to 40, "labels" to mapOf("display" to "First name")),
                        mapOf("name" to "_email", "order" to 2, "type" to "Email", "required" to true, "maxLength" to 80, "labels" to mapOf("display" to "Email")),
                    ),
                    "hiddenFormFields" to listOf(mapOf("name" to "sdkProduct", "order" to 0, "type" to "Text")),
                ),
            ),
        ),
    ).start()

    @After
    fun tearDown() = server.close()

    @Test
    fun formIsShownValidatedFilledAndSubmitted() {
        // The configuration comes through the real remote-config service from the local server,
        // wrapped in a Result.
        val remote = runBlocking {
            RemoteConfigService.create(URL(server.url), "00Dorg", "miaw_test", mapOf("default" to "en")).getRemoteConfiguration()
        }
        // Holds an empty conversation and the fetched configuration, and records every submission
        // status; the statuses are never checked.
        val shared = object : DorveNoRouteShared {
            override val conversation = MutableStateFlow<Result<Conversation?>>(Result.Empty)
            override val remoteConfiguration = MutableStateFlow<Result<RemoteConfiguration>>(remote)
            val statuses = mutableListOf<DorveNoRouteShared.DorveNoSubmissionStatus>()
            override fun updateSubmissionStatus(status: DorveNoRouteShared.DorveNoSubmissionStatus) { statuses += status }
        }
        var submitted = 0
        // The last argument counts the submits that go through.
        val viewModel = DorveNoViewModel(shared, DorveNoViewMode.ConversationStart, null) { submitted++ }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Collected as state so the container recomposes when the fields or the attempted flag
            // change; the fields are nullable, hence orEmpty below.
            val fields by viewModel.visibleFields.collectAsState()
            val attempted by viewModel.submitAttemptedState.collectAsState()
            ThemeAccessor {
                DorveNoFormContainer(
                    visibleFields = fields.orEmpty(),
                    displayValidationErrors = attempted,
                    viewMode = DorveNoViewMode.ConversationStart,
                )
            }
        }
        ShadowLooper.idleMainLooper()
        val shown = texts(activity)
        // Required fields show " *" after their label.
        assertTrue(shown.toString(), shown.containsAll(listOf("First name *", "Email *")))
        assertTrue("hidden fields stay hidden: $shown", shown.none { "sdkProduct" in it })

        // Sending an empty form is refused and the errors appear.
        viewModel.submit()
        assertEquals(0, submitted)
        // The errors are requested explicitly before the required-field message is looked for.
        viewModel.showValidationErrors()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(activity).toString(), "This field is required." in texts(activity))

        // Fields are found by their shown label, asterisk included.
        type(activity, "First name *", "Kim")
        type(activity, "Email *", "not-an-address")
        viewModel.submit()
        // The first name is filled by now, so this refusal comes from the email alone.
        assertEquals("a bad email address is refused", 0, submitted)

        // SetText replaces the whole value, so the bad address is replaced, not appended to.
        type(activity, "Email *", "kim@example.com")
        viewModel.submit()
        assertEquals(1, submitted)
        // Reads the view model's own values rather than the screen's; exactly the two visible
        // fields' names must appear.
        val values = viewModel.visibleFields.value!!.filterIsInstance<PreChatField>().associate { it.name to it.userInput }
        assertEquals(mapOf("_firstName" to "Kim", "_email" to "kim@example.com"), values)
    }

    @Test
    fun theTermsSpokenStateFollowsTheCheckbox() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeAccessor {
                DorveNoFormContainer(
                    visibleFields = listOf(TermsAndConditions(true, true, "I accept the terms")),
                    displayValidationErrors = false,
                    viewMode = DorveNoViewMode.ConversationStart,
                )
            }
        }
        ShadowLooper.idleMainLooper()
        // The descriptions filter keeps only terms states, so a one-element list means exactly one
        // state is spoken.
        assertEquals(listOf("Not accepted"), descriptions(activity))

        // Clicks the first node that has a toggleable state by calling its click action directly,
        // without touch events.
        all(root(activity)).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Accepted"), descriptions(activity))
    }

    /**
     * Ending in "ccepted" matches both Accepted and Not accepted and drops every other
     * description.
     */
    private fun descriptions(activity: ComponentActivity): List<String> =
        all(root(activity)).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .filter { it.endsWith("ccepted") }

    /**
     * Searches the view tree depth-first for the Compose host and returns its unmerged semantics
     * root; !! fails the test when there is none.
     */
    private fun root(activity: ComponentActivity): SemanticsNode {
        fun find(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order: each node comes before its children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    private fun texts(activity: ComponentActivity): List<String> =
        all(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Types [value] into the text field labelled [label]. */
    private fun type(activity: ComponentActivity, label: String, value: String) {
        // Picks the first node that accepts SetText and has the label somewhere in its subtree,
        // itself included; first throws if none matches.
        val field = all(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                all(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        // Runs the main-thread work the edit queued before the next step reads or submits.
        ShadowLooper.idleMainLooper()
    }
}
