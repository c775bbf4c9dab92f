/*
 * Turns each capability in a set into a map holding its topic, its version and a list of its
 * methods.
 */
package com.cylanix.lib.corewebview.react

import com.cylanix.coremodules.webview.plugins.Capability

internal fun Set<Capability>.toPluginInfoList(): List<Map<String, Any?>> =
    map { it.toPluginInfoMap() }

internal fun Capability.toPluginInfoMap(): Map<String, Any?> =
    mapOf(
        "topic" to topic,
        "version" to version,
        "methods" to methods.toList(),
    )
