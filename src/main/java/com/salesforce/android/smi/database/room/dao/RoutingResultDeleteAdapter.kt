/*
 * Deletes the DatabaseRoutingResult row whose id equals the entity's id; the entity's other fields
 * are never bound and do not affect which row goes.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import routing.DatabaseRoutingResult

internal class RoutingResultDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseRoutingResult>() {
  override fun createQuery(): String =
      "DELETE FROM `DatabaseRoutingResult` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingResult) {
    statement.bindText(1, entity.id)
  }
}
