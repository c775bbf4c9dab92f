package com.cylanix.skillgames.rn.braze

import com.cylanix.skillgames.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.ActivityHost
import start.ExpoHost
import start.PushHost
import start.onIdle

/** A Braze push that arrives while no screen of the app is open is posted on its channel; its tap reaches JS as a deep link. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: BrazeCoreManager follows the activities of the process's first Application (here this test's).
@Config(instrumentedPackages = ["com.braze.push"])
class BrazePushTest {
    @Test
    fun aBackgroundPushIsPostedAndItsTapReachesJsAsADeepLink() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        onIdle = { ActivityHost.step(app) }
        try {
            val push = PushHost.deliver(app, null, "background",
                """{"_ab":"true","t":"Survivor starts","a":"Join now","uri":"skillgames://games/survivor","ab_nc":"survivor_event_reminders"}""")
            assertEquals(listOf("survivor_event_reminders: \"Survivor starts\" / \"Join now\""), (push.value as Map<*, *>)["notifications"])

            val ready = ExpoHost.call(app.expoAppContext, "BrazeCore", "setDeepLinkReady", listOf(true))
            assertEquals(listOf("BrazeCore.deepLink({\"url\":\"skillgames://games/survivor\"})"), ready.events)
        } finally {
            onIdle = null
            ActivityHost.clear()
        }
    }
}
