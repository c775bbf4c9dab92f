package app.form.database

import androidx.room.f_2
import app.form.entity.FormResponseEntity
import t3.d_2

internal class FormResponseDeleteAdapter : f_2<FormResponseEntity>() {
  /**
   * Rows are matched on parentEntryId only, so the entity's other fields are ignored.
   */
  override fun b(): String =
      "DELETE FROM `DatabaseFormResponse` WHERE `parentEntryId` = ?"

  override fun a(statement: d_2, entity: FormResponseEntity) {
    statement.X0(1, entity.parentEntryId)
  }
}
