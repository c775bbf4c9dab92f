/*
 * Writes an AuthorizationState's lastEventId into every DatabaseAuthorizationToken row whose
 * isAuthenticated equals the state's flag.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import authorization.AuthorizationState

internal class AuthorizationTokenStateUpdateAdapter :
    EntityDeleteOrUpdateAdapter<AuthorizationState>() {
  override fun createQuery(): String =
      "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?"

  override fun bind(statement: SQLiteStatement, `entity`: AuthorizationState) {
    val _tmp = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(1, _tmp)
    statement.bindText(2, entity.lastEventId)
    // Parameter 3 is bound from the same field as parameter 1, so matched rows keep their flag.
    // For example, a true state touches only rows stored with 1.
    val _tmp_1 = if (entity.isAuthenticated) 1L else 0L
    statement.bindLong(3, _tmp_1)
  }
}
