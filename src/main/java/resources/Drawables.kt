package resources

import com.cylanix.skillgames.R

/** Drawables of the floating chat bubble. */
object Drawables {
    /** The bubble's end-session (close) icon. */
    @JvmField
    val closeIcon: Int = R.drawable.chat_bubble_close

    /** The agent circle's background while no agent has joined yet. */
    @JvmField
    val background: Int = R.drawable.chat_bubble_background

    /** The agent circle while an agent is in the conversation. */
    @JvmField
    val agentIcon: Int = R.drawable.chat_bubble_agent
}
