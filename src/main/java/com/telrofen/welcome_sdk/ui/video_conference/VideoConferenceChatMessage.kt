package com.telrofen.welcome_sdk.ui.video_conference

/**
 * One message of the video conference's chat: its text, when it was sent (epoch milliseconds) and
 * who sent it (the row type of the chat list is the participant type's ordinal).
 */
class VideoConferenceChatMessage(
    @JvmField val message: String,
    @JvmField val date: Long,
    @JvmField val participantType: ParticipantType,
) {
    /** 0: the interviewer, 1: the user. */
    enum class ParticipantType { INTERVIEWER, USER }
}
