/*
 * Describes one message topic with its version and the method names it accepts.
 */
package com.cylanix.coremodules.webview.plugins

data class Capability(
    val topic: String,
    val version: Int,
    val methods: Set<String>
)
