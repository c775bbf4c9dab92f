/*
 * Tests the payout authorisation flow. authorize() builds an InterchecksAuthorization via
 * getOrCreate, opens the page and hands over a promise. The test then feeds URLs to the static
 * handleUrl and decodes the JSON string the promise completes with. Whether the page opens in a
 * Custom Tabs browser or the default one depends on what the shadow package manager can resolve. A
 * flow that has completed leaves nothing pending for a later callback.
 */
package wallet.interchecks

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.ioc.ServiceLocator
import com.cylanix.core.libs.wallet.logging.DefaultEventLogger
import com.cylanix.core.libs.wallet.utils.CustomTabsHelper
import com.cylanix.core.libs.wallet.utils.WalletStringFormatter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payout authorisation: the page opens outside the app and the app's callback URL resolves the payment page's promise. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class InterchecksAuthorizationTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * handleUrl claims URLs under this address, whose query carries status or errorCode; it
     * rejects links elsewhere.
     */
    private val callback = "skillgames://account/deposit/interchecks"
    private val page = "https://payouts.example/authorize?session=42"

    private fun authorize(): CompletableDeferred<String> {
        val authorization = InterchecksAuthorization.getOrCreate(
            customTabsHelper = CustomTabsHelper(),
            uriProvider = Uri::parse,
            logger = DefaultEventLogger(ServiceLocator.instance, WalletStringFormatter { id, args -> context.getString(id, *args) }),
            loggerUmProvider = { null },
        )
        val promise = CompletableDeferred<String>()
        authorization.authorize(context, page, callback, promise)
        return promise
    }

    @Test
    fun `the authorisation page opens and its success URL resolves the flow`() {
        val promise = authorize()

        // No browser here offers Custom Tabs, so the page opens in the default browser.
        assertEquals(page, shadowOf(context).nextStartedActivity.dataString)
        // Opening the page does not complete the promise; only a callback URL does.
        assertFalse(promise.isCompleted)

        // handleUrl returns true when it consumes a callback. status=complete becomes a success
        // answer that echoes the whole URL.
        assertTrue(InterchecksAuthorization.handleUrl("$callback?status=complete"))
        val answer = JSONObject(promise.getCompleted())
        assertEquals("success", answer.getString("status"))
        assertEquals("$callback?status=complete", answer.getString("url"))
    }

    @Test
    fun `with a Custom Tabs browser the page opens in it, and the next opening releases the last one's connection`() {
        val browser = "browser.example"
        shadowOf(context.packageManager).apply {
            // Registers a browser for a plain http VIEW intent and gives the same package a Custom
            // Tabs service. The Custom Tabs path then has a browser to start and a service to
            // bind.
            addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = browser; name = "Browser" } })
            addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService").setPackage(browser),
                ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = browser; name = "Tabs" } })
        }
        // Lets bindService succeed for that component by handing back a Binder.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(browser, "Tabs"), Binder())

        authorize()
        assertEquals(browser, shadowOf(context).nextStartedActivity.`package`)
        authorize()

        // After two openings, one connection is still bound and the earlier one has been unbound.
        assertEquals(1, shadowOf(context).boundServiceConnections.size)
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
    }

    @Test
    fun `the person leaving the bank login resolves the flow as cancelled`() {
        val promise = authorize()

        // The bank-login exit code becomes a cancel answer that names the provider and carries a
        // fixed error text.
        assertTrue(InterchecksAuthorization.handleUrl("$callback?errorCode=ERR_USER_EXITED_PLAID"))
        val answer = JSONObject(promise.getCompleted())
        assertEquals("cancel", answer.getString("status"))
        assertEquals("Interchecks", answer.getString("paymentProvider"))
        assertEquals("Tab closed by user", answer.getString("error"))
    }

    @Test
    fun `an unknown error code fails the flow and names the code`() {
        val promise = authorize()

        // An errorCode with no known mapping becomes failure, and the message carries the code.
        assertTrue(InterchecksAuthorization.handleUrl("$callback?errorCode=ERR_BANK_DOWN"))
        val answer = JSONObject(promise.getCompleted())
        assertEquals("failure", answer.getString("status"))
        assertEquals("Unknown error code: ERR_BANK_DOWN", answer.getString("error"))
    }

    @Test
    fun `a link that is not the callback leaves the flow waiting, and a second return finds nothing pending`() {
        val promise = authorize()

        // A deep link outside the callback address returns false and leaves the promise open.
        assertFalse(InterchecksAuthorization.handleUrl("skillgames://account/withdrawals"))
        assertFalse(promise.isCompleted)

        assertTrue(InterchecksAuthorization.handleUrl("$callback?errorCode=ERR_FAILED_COMPLETION"))
        assertEquals("Failed to process completion", JSONObject(promise.getCompleted()).getString("error"))
        // The earlier callback already completed the flow, so this one finds nothing to resolve
        // and returns false.
        assertFalse(InterchecksAuthorization.handleUrl("$callback?status=complete"))
    }
}
