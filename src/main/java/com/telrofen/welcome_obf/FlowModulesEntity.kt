/*
 * Row placing one typed module at an index within a flow configuration.
 */
package com.telrofen.welcome_obf

data class FlowModulesEntity(
    val id: Long,
    val flowConfigId: Long,
    val moduleTypeName: String,
    val moduleId: Long,
    val moduleIndex: Int,
)
