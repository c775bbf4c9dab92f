/*
 * Deletes the DatabaseSingleInputSection row whose id equals the entity's id, which bind places in
 * the single slot.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.form.model.DatabaseSingleInputSection

internal class SingleInputSectionDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>() {
  protected override fun createQuery(): String =
      "DELETE FROM `DatabaseSingleInputSection` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DatabaseSingleInputSection) {
    statement.bindLong(1, entity.id)
  }
}
