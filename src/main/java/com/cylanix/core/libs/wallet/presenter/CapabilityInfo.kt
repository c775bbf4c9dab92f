/*
 * Describes one message topic, its methods and its version, which defaults to 1.
 */
package com.cylanix.core.libs.wallet.presenter

data class CapabilityInfo(val topic: String, val methods: Set<String>, val version: Int = 1)
