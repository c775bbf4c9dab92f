/*
 * Rewrites jwt, refreshToken, lastEventId and isAuthenticated on every DatabaseAuthorizationToken
 * row whose flag matches the token's, and aborts the statement on a constraint conflict.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import token.AuthInput

internal class AuthorizationTokenUpdateAdapter : EntityDeleteOrUpdateAdapter<AuthInput>() {
  override fun createQuery(): String =
      "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?"

  override fun bind(statement: SQLiteStatement, `entity`: AuthInput) {
    statement.bindText(1, entity.jwt)
    statement.bindText(2, entity.refreshToken)
    statement.bindText(3, entity.lastEventId)
    val _tmp = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(4, _tmp)
    // The WHERE flag comes from the same field as the SET flag, so this statement never moves a
    // row between the true and false values.
    val _tmp_1 = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(5, _tmp_1)
  }
}
