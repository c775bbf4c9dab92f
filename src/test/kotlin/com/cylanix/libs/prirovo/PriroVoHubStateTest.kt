/*
 * Checks three pieces of the hub's shared state on a ServiceLocator that CoreConfig fills from a
 * QA US config: the show-balance flag kept by SharedPreferencesWalletStorage, messages sent to the
 * "um-account-hub" topic reaching a PriroVoPlugin2 handler, and PriroVoActionTracker events
 * reaching a collector. Each test builds its own locator through ioc(), so registrations never
 * carry over between tests.
 */
package com.cylanix.libs.prirovo

import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.ioc.ServiceLocator
import app.prirovo.PriroVoAction
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.libs.prirovo.plugins.PriroVoPlugin2
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.SharedPreferencesWalletStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PriroVoHubStateTest {
    /**
     * CoreConfig gets an Unconfined scope, so any work it launches starts on the calling test
     * thread instead of waiting for a dispatcher.
     */
    private fun ioc() = ServiceLocator().also { ioc ->
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.QA(Country.US), "1.0"))
        }
    }

    @Test
    fun balancesShowUntilHiddenAndTheChoiceIsKeptAndObserved() = runBlocking {
        val ioc = ioc()
        val store = SharedPreferencesWalletStorage(ioc)
        assertTrue(store.getShowBalance())
        // async on Unconfined runs at once up to the suspension in first(), so the collector is
        // subscribed before setShowBalance. The test expects its first value to be the new false,
        // not a replay of the initial true.
        val next = async(Dispatchers.Unconfined) { store.observeBalance().first() }
        store.setShowBalance(false)
        assertFalse(withTimeout(5_000) { next.await() })
        // A second storage on the same locator also reads false, so the choice outlives the
        // instance that wrote it.
        assertFalse(SharedPreferencesWalletStorage(ioc).getShowBalance())
    }

    @Test
    fun otherModulesReachTheHubThroughItsIocTopic() = runBlocking {
        val ioc = ioc()
        val received = mutableListOf<String>()
        // The plugin declares only getShowBalance and dismissAll; its handler logs each call as
        // "topic method params" and answers "true".
        ioc.registerPlugin(PriroVoPlugin2().create(setOf("getShowBalance", "dismissAll")) { topic, method, params ->
            received += "$topic $method $params"; "true"
        })
        assertEquals("true", ioc.sendMessage("um-account-hub", "getShowBalance", 1, "{}"))
        // An undeclared method gets null and never reaches the handler. The declared dismissAll
        // sent with 2 instead of 1 also gets null, and the single entry in received shows it was
        // not handled either.
        assertNull(ioc.sendMessage("um-account-hub", "presentPriroVoAsync", 1, "{}"))
        assertNull(ioc.sendMessage("um-account-hub", "dismissAll", 2, "{}"))
        assertEquals(listOf("um-account-hub getShowBalance {}"), received)
    }

    @Test
    fun hubActionsReachObserversThatAreListening() = runBlocking {
        val tracker = PriroVoActionTracker(CoroutineScope(Dispatchers.Default))
        // The collector is already subscribed when send runs, which is the case the test name
        // covers.
        val seen = async(Dispatchers.Unconfined) { tracker.events.first() }
        tracker.send(PriroVoActionTracker.PriroVoActionEvent(PriroVoAction.UserManuallyLoggedOutEvent, AppDomain2.SkilledGames("NJ")))
        assertEquals(PriroVoAction.UserManuallyLoggedOutEvent, withTimeout(5_000) { seen.await() }.action)
    }
}
