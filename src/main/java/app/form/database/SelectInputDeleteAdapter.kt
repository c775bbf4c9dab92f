package app.form.database

import androidx.room.f_2
import app.form.model.FormInput
import t3.d_2

internal class SelectInputDeleteAdapter : f_2<FormInput.SelectInput>() {
  /**
   * Rows are matched on both id and parentSectionId. The same id under another section is left
   * untouched.
   */
  override fun b(): String = "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?"

  override fun a(statement: d_2, entity: FormInput.SelectInput) {
    statement.X0(1, entity.inputId)
    statement.i(2, entity.parentSectionId)
  }
}
