package start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.cylanix.skillgames.MainApplication
import com.google.firebase.messaging.FirebaseMessagingService
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The OS's and the person's part for a push (`push foreground|background DATA-JSON`): FCM hands the data message
 * to the messaging service the manifest declares for `com.google.firebase.MESSAGING_EVENT`, with the app in the
 * foreground or, for `background`, after the person left it (Home: the launcher activity is paused and stopped).
 * Prints the notifications this push posted (channel, title, text); the person then taps the newest of them.
 */
object PushHost {
    fun deliver(app: MainApplication, activity: Activity?, state: String, dataJson: String): CallOutcome {
        val events = mutableListOf<String>()
        val previous = app.expoAppContext.eventListener
        app.expoAppContext.eventListener = { module, event, body -> events += "$module.$event(${JsValues.toJson(body)})" }
        try {
            if (state == "background" && activity != null) {
                InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
            }
            val data = JSONObject(dataJson)
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            val info = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
            // The message itself, as FCM's receiver queues it for the service.
            val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            data.keys().forEach { message.putExtra(it, data.getString(it)) }
            val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
            val earlier = manager.allNotifications.toSet()
            (service as FirebaseMessagingService).handleIntent(message)
            pumpUntil(3_000) { manager.allNotifications.any { it !in earlier } }
            val notifications = manager.allNotifications.filter { it !in earlier }
            val posted = notifications.map { n ->
                "${n.channelId}: \"${n.extras.getString(Notification.EXTRA_TITLE)}\" / \"${n.extras.getCharSequence(Notification.EXTRA_TEXT)}\""
            }
            notifications.lastOrNull()?.contentIntent?.let { tap ->
                println("The person taps the notification")
                tap.send()
                pumpUntil(3_000) { false }
            }
            return CallOutcome(true, mapOf("service" to info.name, "notifications" to posted), null, events)
        } finally {
            app.expoAppContext.eventListener = previous
        }
    }
}
