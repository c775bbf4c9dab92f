package com.telrofen.welcome_obf

/**
 * Each instance holds the value ScanType.pulseOffset() returns, and equality compares only that
 * value.
 */
internal data class ModuleTypeEntity(
    val name: String
)
