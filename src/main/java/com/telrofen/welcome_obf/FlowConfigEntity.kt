package com.telrofen.welcome_obf

/**
 * Flow configuration entry.
 */
data class FlowConfigEntity(
    val id: Long,
    val flowTag: String?,
)
