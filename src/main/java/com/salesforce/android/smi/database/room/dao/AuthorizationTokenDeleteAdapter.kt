/*
 * Deletes every DatabaseAuthorizationToken row whose isAuthenticated equals the given token's
 * flag, bound as 1 or 0; the token's other fields do not affect which rows go.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import token.AuthInput

internal class AuthorizationTokenDeleteAdapter : EntityDeleteOrUpdateAdapter<AuthInput>() {
  override fun createQuery(): String =
      "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?"

  override fun bind(statement: SQLiteStatement, `entity`: AuthInput) {
    val _tmp = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(1, _tmp)
  }
}
