/*
 * Builds the INSERT OR IGNORE statement for an AuthInput and binds its three text fields and its
 * flag, which is stored as 1 or 0.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import token.AuthInput

internal class AuthorizationTokenInsertAdapter : EntityInsertAdapter<AuthInput>() {
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)"

  /**
   * Positions 1 to 4 must stay in step with the column list in createQuery, or values land in the
   * wrong columns.
   */
  override fun bind(statement: SQLiteStatement, `entity`: AuthInput) {
    statement.bindText(1, entity.jwt)
    statement.bindText(2, entity.refreshToken)
    statement.bindText(3, entity.lastEventId)
    val _tmp = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(4, _tmp)
  }
}
