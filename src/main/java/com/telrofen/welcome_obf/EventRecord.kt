/*
 * Holds one event's timestamp, optional maps, name and label.
 */
package com.telrofen.welcome_obf

class EventRecord(
    val timestamp: Long,
    val attributes: Map<*, *>?,
    val parameters: Map<*, *>?,
    val name: String?,
    val label: String?
) {
    val sequence: Long = 0L
}
