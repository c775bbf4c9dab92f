package com.telrofen.welcome_obf

/** What a sync asks the server for: the stored session and the steps it still has to send. */
data class SyncRequest(val sessionId: Long, val pendingSteps: Int)
