// Stand-in for the Unity engine player (com.unity3d.player.UnityPlayer of a Unity "unityLibrary" export): no engine
// runs; the player owns the frame layout the host shows, a "UnityMain" thread, and records every message sent to Unity
// (and hands it to the game loaded in it, if a test or the start set one).
package com.unity3d.player

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class UnityPlayer(activity: Activity) {
    /** One message that the app sent to a Unity game object. */
    data class Message(val gameObject: String, val method: String, val message: String)

    val frameLayout: FrameLayout? = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }

    @Volatile
    var isResumed: Boolean = false
        private set

    private val unityMain = Executors.newSingleThreadExecutor { r -> Thread(r, THREAD_NAME).apply { isDaemon = true } }

    fun resume() {
        isResumed = true
    }

    fun pause() {
        isResumed = false
    }

    fun invokeOnMainThread(runnable: Runnable) {
        unityMain.execute(runnable)
    }

    fun runningOnMainThread(): Boolean = Thread.currentThread().name == THREAD_NAME

    fun destroy() {
        unityMain.shutdownNow()
    }

    companion object {
        private const val THREAD_NAME = "UnityMain"

        /** What was sent to Unity, in order (read by the start and the tests). */
        @JvmField
        val sentMessages: MutableList<Message> = CopyOnWriteArrayList()

        /** The game loaded in the player (its C# side), which receives each message sent to Unity; none by default. */
        @JvmStatic
        @Volatile
        var game: ((Message) -> Unit)? = null

        @JvmStatic
        fun UnitySendMessage(gameObject: String, method: String, message: String) {
            val sent = Message(gameObject, method, message)
            sentMessages += sent
            game?.invoke(sent)
        }
    }
}
