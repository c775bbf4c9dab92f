package com.cylanix.coremodules.px.contract

/**
 * An event of bot detection, with its string attributes (empty when none were given).
 */
class PxEvent(val name: String, attributes: Map<String, String>? = null) {
    val attributes: Map<String, String> = attributes ?: emptyMap()

    override fun toString(): String = "PxEvent(name=$name, attributes=$attributes)"
}
