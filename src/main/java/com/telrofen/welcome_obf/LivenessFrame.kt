package com.telrofen.welcome_obf

/** The frame a face-login liveness decision was made on. */
data class LivenessFrame(val frameId: String, val lightingLevel: Float)
