package com.cylanix.libs.salesforcelibrary.internal.smi

/**
 * Where the chat session stands for the host: none yet, waiting for an agent, talking to one, or
 * over.
 */
enum class ChatSessionStatus {
    None,
    Waiting,
    Active,
    Ended,
}
