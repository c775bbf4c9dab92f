package com.cylanix.libs.salesforcelibrary

import com.cylanix.skillgames.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.ActivityHost
import start.PushHost
import start.onIdle

/** A chat push that arrives while no screen of the app is open goes from the app's messaging service to the chat's push client, which posts it. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the chat follows the activities of the process's first Application (here this test's).
@Config(instrumentedPackages = ["com.cylanix.libs.salesforcelibrary"])
class ChatPushTest {
    @Test
    fun aBackgroundChatPushIsPostedOnTheChatsChannel() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        onIdle = { ActivityHost.step(app) }
        try {
            val push = PushHost.deliver(app, null, "background",
                """{"conversation_id":"3b7e9d2a-6c41-4f0e-9a58-1d2c3e4f5a6b","title":"Agent replied","body":"Your payout is on its way"}""")
            assertEquals(listOf("chat_messages: \"Agent replied\" / \"Your payout is on its way\""), (push.value as Map<*, *>)["notifications"])
        } finally {
            onIdle = null
            ActivityHost.clear()
        }
    }
}
