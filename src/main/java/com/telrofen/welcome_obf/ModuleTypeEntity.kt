package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name is the primary key, so each name is stored once.
 */
@Entity(tableName = "module_type")
internal data class ModuleTypeEntity(
    @PrimaryKey(autoGenerate = false)
    val name: String
)
