/*
 * Reads and writes AuthInput rows in the DatabaseAuthorizationToken table through a RoomDatabase.
 * The rows are selected by the isAuthenticated flag, not by a row id. The insert and update
 * methods each hand their adapter a read-write connection inside a transaction via
 * performSuspending. readToken prepares its own query on a read-only connection. Every path stores
 * the Boolean flag as 1 for true and 0 for false.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import authorization.AuthorizationState
import token.AuthInput

class AuthorizationTokenDao(
    private val __db: RoomDatabase
): FlagDao(){
  /**
   * INSERT OR IGNORE: a token that breaks a table constraint is skipped rather than replacing the
   * stored row.
   */
  private val insertAdapter: EntityInsertAdapter<AuthInput> = AuthorizationTokenInsertAdapter()

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<AuthInput> = AuthorizationTokenDeleteAdapter()

  private val updateAdapter: EntityDeleteOrUpdateAdapter<AuthInput> = AuthorizationTokenUpdateAdapter()

  private val stateUpdateAdapter: EntityDeleteOrUpdateAdapter<AuthorizationState> =
      AuthorizationTokenStateUpdateAdapter()

  /**
   * Inserts all tokens in one transaction and returns one row id per input, in input order, with
   * -1 for a token the OR IGNORE clause skipped.
   */
  override suspend fun insertAuthorizationTokens(tokens: List<AuthInput>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      insertAdapter.insertAndReturnIdsList(_connection, tokens)
    }
  }

  override suspend fun insertAuthorizationToken(token: AuthInput): Long {
    return performSuspending(__db, false, true) { _connection ->
      insertAdapter.insertAndReturnId(_connection, token)
    }
  }

  /**
   * Overwrites every row whose isAuthenticated equals the token's own flag and returns the count
   * of changed rows; 0 means no stored row had that flag.
   */
  override suspend fun updateAuthorizationToken(token: AuthInput): Int {
    return performSuspending(__db, false, true) { _connection ->
      updateAdapter.handle(_connection, token)
    }
  }

  override suspend fun readToken(isAuthenticated: Boolean): AuthInput? {
    // LIMIT 1 means that if several rows share the flag, only the first one SQLite yields is
    // returned.
    val _sql = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=? LIMIT 1"
    // The arguments (true, false) request a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      val _tmp = if (isAuthenticated) 1L else 0L
      try {
        _stmt.bindLong(1, _tmp)
        // Columns are found by name, so the column order of SELECT * does not matter; a missing
        // column throws before any row is read.
        val jwtIndex = getColumnIndexOrThrow(_stmt, "jwt")
        val refreshTokenIndex = getColumnIndexOrThrow(_stmt, "refreshToken")
        val lastEventIdIndex = getColumnIndexOrThrow(_stmt, "lastEventId")
        val isAuthenticatedIndex = getColumnIndexOrThrow(_stmt, "isAuthenticated")
        // When no row has the requested flag, step() returns false and the result is null.
        if (_stmt.step()) {
          val jwt = _stmt.getText(jwtIndex)
          val refreshToken = _stmt.getText(refreshTokenIndex)
          val lastEventId = _stmt.getText(lastEventIdIndex)
          // Any non-zero stored value reads as true.
          val authenticated = _stmt.getLong(isAuthenticatedIndex).toInt() != 0
          AuthInput(jwt, refreshToken, lastEventId, authenticated)
        } else {
          null
        }
      } finally {
        // Closing in finally releases the statement even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns how many rows were changed, which is 0 when no row has the state's flag.
   */
  override suspend fun updateState(authorizationState: AuthorizationState): Int {
    return performSuspending(__db, false, true) { _connection ->
      stateUpdateAdapter.handle(_connection, authorizationState)
    }
  }

  companion object{
    fun empty(): List<Any> {
      return emptyList()
    }
  }
}
