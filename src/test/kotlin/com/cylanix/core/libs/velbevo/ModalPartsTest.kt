/*
 * Covers three parts of the modal code without showing a screen. The title-bar tests parse page
 * JSON into a title bar and apply it to a base config whose close action counts clicks in closed,
 * so a replaced action can be shown to keep the original click. The toolbar rules are pure
 * functions, checked case by case. The analytics test tracks events through ModalUseCase before
 * and after a CoreEventsContract is registered in the locator, then reads what the recorder
 * logged.
 */
package com.cylanix.core.libs.velbevo

import action.runner.ModalToolbarStyles
import action.runner.parseTitleBar
import app.config3.AppDomain2
import app.ioc.ServiceLocator
import app.modal.ModalAction
import app.modal.VelbeVoAnalyticsEvent
import app.modal.VelbeVoConfig
import com.cylanix.core.libs.velbevo.analytics.ModalType
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import com.cylanix.core.libs.velbevo.utils.applyPatch
import event.CoreEventsContract
import event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.modal.ModalPresenters
import ui.modal.ModalUseCase

/**
 * The modal's title-bar patch from a page (JSON → TitleBar → config), the header toolbar's rules and the modal
 * analytics event.
 */
@RunWith(RobolectricTestRunner::class)
class ModalPartsTest {
    /**
     * Counts taps on the base config's close action. The first test reads it after tapping the
     * action that replaced it.
     */
    private var closed = 0
    private val config = VelbeVoConfig(
        titleText = "Deposit",
        leadingActionItem = ModalAction.Text("Back") {},
        trailingActionItem = ModalAction.CloseIcon { closed++ },
    )

    /**
     * Parses and applies in one step; every call starts from the same base config held by this
     * instance.
     */
    private fun patch(json: String) = config.applyPatch(JSONObject(json).parseTitleBar())

    @Test
    fun pagePatchRenamesTheTitleAndSwapsTheActionsKeepingTheirClicks() {
        val patched = patch("""{"titleText":"Withdraw","leadingActionItem":{"type":"none"},
            "trailingActionItem":{"type":"text","text":"Done"}}""")

        assertEquals("Withdraw", patched.titleText)
        // A type of none removes the action entirely.
        assertNull(patched.leadingActionItem)
        val done = patched.trailingActionItem as ModalAction.Text
        assertEquals("Done", done.text)
        // The new Done text keeps the click of the close action it replaced, so tapping it raises
        // closed to 1.
        done.onClick()
        assertEquals(1, closed)
    }

    @Test
    fun unknownOrBlankTypesKeepTheActionAndTextWithoutLabelIsRemoved() {
        val patched = patch("""{"titleText":null,"leadingActionItem":{"type":"sparkle"},
            "trailingActionItem":{"type":"close-text"}}""")

        // A null titleText leaves the base title in place.
        assertEquals("Deposit", patched.titleText)
        // An unknown type such as sparkle leaves the existing action as it was.
        assertEquals(config.leadingActionItem, patched.leadingActionItem)
        // "close-text" reads as TEXT, and the close icon it replaces has no label to keep.
        assertNull(patched.trailingActionItem)
        // A bare close-icon type turns the Back text action into a close icon.
        assertTrue(patch("""{"leadingActionItem":{"type":"close-icon"}}""").leadingActionItem is ModalAction.CloseIcon)
    }

    @Test
    fun toolbarShowsCloseOnlyForADismissibleModalWithoutAction() {
        assertTrue(ModalToolbarStyles.isCloseVisible(dismissible = true, hasAction = false))
        assertFalse(ModalToolbarStyles.isCloseVisible(dismissible = true, hasAction = true))
        assertFalse(ModalToolbarStyles.isCloseVisible(dismissible = false, hasAction = false))
        // resolveFlag returns explicit when one is given. With null and these inputs it gives
        // false, even though isCloseVisible is true for the same inputs.
        assertFalse(ModalToolbarStyles.resolveFlag(dismissible = true, hasAction = false, explicit = null))
        assertTrue(ModalToolbarStyles.resolveFlag(dismissible = true, hasAction = false, explicit = true))
        // A null alignment falls back to the default passed in; a given alignment wins.
        assertEquals(ModalTitleAlignment.CENTER, ModalToolbarStyles.resolveAlignment(null, ModalTitleAlignment.CENTER))
        assertEquals(ModalTitleAlignment.LEADING, ModalToolbarStyles.resolveAlignment(ModalTitleAlignment.LEADING, ModalTitleAlignment.CENTER))
    }

    private class Events : CoreEventsContract {
        val logged = mutableListOf<Event>()
        override fun getEvents(): Flow<Event> = emptyFlow()
        override fun logEvent(event: Event) { logged += event }
    }

    @Test
    fun closedModalIsTrackedWithItsTitleTypeAndJurisdiction() {
        val ioc = ServiceLocator()
        val useCase = ModalUseCase(ioc)
        // Tracked before any events contract is registered. Nothing can be logged, and the call
        // must not throw.
        useCase.track(ModalPresenters.instance.closedPage, "Deposit", AppDomain2.Sportsbook("NJ"), ModalType.FULL)

        val events = Events()
        ioc.register(CoreEventsContract::class.java, events)
        useCase.track(ModalPresenters.instance.closedPage, "Deposit", AppDomain2.Sportsbook("NJ"), ModalType.FULL)
        useCase.track(VelbeVoAnalyticsEvent("Alert Viewed", "account", "account_alert", mapOf("Module" to "custom")), null, null, null)

        // The recorder was registered after the first track call, so the first two logged events
        // are the two later calls, in call order.
        val (closedEvent, viewed) = events.logged
        assertEquals("UM Page Closed", closedEvent.name)
        val data = JSONObject(closedEvent.data!!)
        assertEquals("core_modal_presenter", data.getString("Module"))
        assertEquals("Deposit", data.getString("Page Title"))
        // The Sportsbook domain's NJ is reported in lower case.
        assertEquals("nj", data.getString("Jurisdiction"))
        assertEquals("full", data.getString("Modal Type"))
        val viewedData = JSONObject(viewed.data!!)
        assertEquals("custom", viewedData.getString("Module"))
        // With null title, domain and type, those keys are left out, and the event's own Module
        // value is kept.
        assertFalse(viewedData.has("Page Title"))
    }
}
