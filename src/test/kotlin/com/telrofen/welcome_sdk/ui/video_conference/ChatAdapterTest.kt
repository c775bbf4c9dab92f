/*
 * Builds a ChatAdapter over a mutable list, then creates and binds rows by hand under a
 * FrameLayout parent, as RecyclerView would, and reads the bound TextViews. In this test an
 * interviewer row has view type 0 and a user row has view type 1. A message added to the same list
 * appears once onNewChatMessage is called.
 */
package com.telrofen.welcome_sdk.ui.video_conference

import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceChatMessage.ParticipantType
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The conference chat list: interviewer and user rows take their own layouts and show the
 * message with its day and time; a new message shows after onNewChatMessage.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAdapterTest {

    @Test
    fun rowsShowMessageDayAndTime_byParticipant() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The message is sent at 15:07 on March 4 in local time, which must show as "March 4" and
        // "03:07 pm".
        val sent = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 4, 15, 7) }.timeInMillis
        val messages = mutableListOf(VideoConferenceChatMessage("Hello, can you hear me?", sent, ParticipantType.INTERVIEWER))
        // The avatar file is never written here.
        val adapter = ChatAdapter(messages, File(activity.cacheDir, "avatar.png"))
        val parent = FrameLayout(activity)

        // Creates a holder of the view type at that position, binds it, and returns its view.
        fun row(position: Int) = adapter.createMessageViewHolder(parent, adapter.getItemViewType(position)).also {
            adapter.onBindViewHolder(it, position)
        }.itemView

        val first = row(0)
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals("Hello, can you hear me?", first.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        assertEquals("March 4", first.findViewById<TextView>(R.id.tvDate)!!.text.toString())
        assertEquals("03:07 pm", first.findViewById<TextView>(R.id.tvTime)!!.text.toString())

        // The message is added to the very list the adapter was given; itemCount shows that the
        // adapter sees it.
        messages.add(VideoConferenceChatMessage("Yes, loud and clear", sent, ParticipantType.USER))
        adapter.onNewChatMessage()
        assertEquals(2, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(1))
        assertEquals("Yes, loud and clear", row(1).findViewById<TextView>(R.id.tvMessage)!!.text.toString())
    }
}
