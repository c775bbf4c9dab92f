package com.cylanix.core.libs.wallet.logging

/**
 * Serialises a [DebugEvent] with the given JSON provider and forwards it to the configured
 * consumer (a no-op by default).
 */
class JsonEventWriter(
    private val jsonProvider: (Map<String, Any?>) -> String,
    private val out: (String) -> Unit = { }
) {
    fun write(event: DebugEvent) {
        // This uses the UM-shaped field map, with message and timestamp nested under "payload".
        out(jsonProvider(event.toUmFields()))
    }

    companion object
}
