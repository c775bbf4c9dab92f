/*
 * Deletes the DatabaseRoutingWorkResult row whose id equals the entity's id; only the id is bound,
 * so the entity's other fields do not affect which row is removed.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import routing.DatabaseRoutingWorkResult

internal class RoutingWorkResultDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>() {
  override fun createQuery(): String =
      "DELETE FROM `DatabaseRoutingWorkResult` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
    statement.bindText(1, entity.id)
  }
}
