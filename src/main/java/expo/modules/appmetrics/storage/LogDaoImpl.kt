/*
 * Implements LogDao by writing each SQL statement and binding its parameters by hand against the
 * RoomDatabase held in __db. Inserts go through an adapter built once in init. Each query method
 * prepares a statement inside performSuspending, binds its arguments, steps through the rows and
 * maps each row to a LogRecord. Every prepared statement is closed in a finally block, so a failed
 * bind or read still releases it. A column added to LogRecord must be handled in the insert
 * binding and in both read loops.
 */
package expo.modules.appmetrics.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("unchecked_cast")
class LogDaoImpl(
  __db: RoomDatabase,
) : LogDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertLogs call; its SQL lists the eight columns in the
   * same order as the bind indices below.
   */
  private val __insertAdapterOfLogRecord: EntityInsertAdapter<LogRecord>

  private val __deleteAdapterOfLogRecord: EntityDeleteOrUpdateAdapter<LogRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfLogRecord = object : EntityInsertAdapter<LogRecord>() {
      // OR IGNORE means a record whose logId already exists is skipped without error and the
      // stored row stays unchanged, while the other records in the batch are still inserted.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `logs` (`logId`,`sessionId`,`timestamp`,`name`,`body`,`severity`,`attributes`,`droppedAttributesCount`) VALUES (?,?,?,?,?,?,?,?)"

      // Positions are 1-based and must match the column order in createQuery; body and attributes
      // are the only nullable fields, so only they need an explicit bindNull.
      protected override fun bind(statement: SQLiteStatement, entity: LogRecord) {
        statement.bindText(1, entity.logId)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.timestamp)
        statement.bindText(4, entity.name)
        val _tmpBody: String? = entity.body
        if (_tmpBody == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBody)
        }
        statement.bindText(6, entity.severity)
        val _tmpAttributes: String? = entity.attributes
        if (_tmpAttributes == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAttributes)
        }
        // SQLite integers are 64-bit, so the Int is widened here and narrowed back with toInt when
        // it is read.
        statement.bindLong(8, entity.droppedAttributesCount.toLong())
      }
    }
    this.__deleteAdapterOfLogRecord = object : EntityDeleteOrUpdateAdapter<LogRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `logs` WHERE `logId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LogRecord) {
        statement.bindText(1, entity.logId)
      }
    }
  }

  override suspend fun insertLogs(logs: List<LogRecord>) {
    // The flags ask for a writable connection inside a transaction, so the list is inserted as one
    // unit; an empty list inserts nothing.
    performSuspending(__db, false, true) { _connection -> __insertAdapterOfLogRecord.insert(_connection, logs) }
  }

  /**
   * Ids with no stored row are simply absent from the result, and a repeated id still yields its
   * row once, because IN only tests membership.
   */
  override suspend fun getLogsByIds(logIds: List<String>): List<LogRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM logs WHERE logId IN (")
    val _inputSize: Int = logIds.size
    // Adds one placeholder per id, so three ids give IN (?,?,?), bound at indices 1 to 3; an empty
    // list gives IN (), which matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Ordering compares timestamp as text, so it follows time order only when all values share one
    // fixed-width format; for example "9" sorts after "10".
    _stringBuilder.append(") ORDER BY timestamp ASC")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in logIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Indices are looked up by name instead of being assumed from SELECT *, and a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfLogId: Int = getColumnIndexOrThrow(_stmt, "logId")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfSeverity: Int = getColumnIndexOrThrow(_stmt, "severity")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfDroppedAttributesCount: Int = getColumnIndexOrThrow(_stmt, "droppedAttributesCount")
        val _result: MutableList<LogRecord> = mutableListOf<LogRecord>()
        // step returns false once the rows run out, so the loop builds one LogRecord per matching
        // row.
        while (_stmt.step()) {
          val _item_1: LogRecord
          val _tmpLogId: String
          _tmpLogId = _stmt.getText(_columnIndexOfLogId)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBody: String?
          if (_stmt.isNull(_columnIndexOfBody)) {
            _tmpBody = null
          } else {
            _tmpBody = _stmt.getText(_columnIndexOfBody)
          }
          val _tmpSeverity: String
          _tmpSeverity = _stmt.getText(_columnIndexOfSeverity)
          val _tmpAttributes: String?
          if (_stmt.isNull(_columnIndexOfAttributes)) {
            _tmpAttributes = null
          } else {
            _tmpAttributes = _stmt.getText(_columnIndexOfAttributes)
          }
          val _tmpDroppedAttributesCount: Int
          _tmpDroppedAttributesCount = _stmt.getLong(_columnIndexOfDroppedAttributesCount).toInt()
          _item_1 = LogRecord(_tmpLogId,_tmpSessionId,_tmpTimestamp,_tmpName,_tmpBody,_tmpSeverity,_tmpAttributes,_tmpDroppedAttributesCount)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row whose timestamp sorts strictly before the argument as text, so a row with an
   * equal timestamp is kept.
   */
  override suspend fun deleteLogsBefore(timestamp: String) {
    val _sql: String = "DELETE FROM logs WHERE timestamp < ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, timestamp)
        // A DELETE yields no rows, so a single step runs it and the boolean result is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list when no row carries this sessionId; rows come back in the same text
   * ordering of timestamp as in getLogsByIds.
   */
  override suspend fun getLogsBySession(sessionId: String): List<LogRecord> {
    val _sql: String = "SELECT * FROM logs WHERE sessionId = ? ORDER BY timestamp ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfLogId: Int = getColumnIndexOrThrow(_stmt, "logId")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfSeverity: Int = getColumnIndexOrThrow(_stmt, "severity")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfDroppedAttributesCount: Int = getColumnIndexOrThrow(_stmt, "droppedAttributesCount")
        val _result: MutableList<LogRecord> = mutableListOf<LogRecord>()
        while (_stmt.step()) {
          val _item: LogRecord
          val _tmpLogId: String
          _tmpLogId = _stmt.getText(_columnIndexOfLogId)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBody: String?
          if (_stmt.isNull(_columnIndexOfBody)) {
            _tmpBody = null
          } else {
            _tmpBody = _stmt.getText(_columnIndexOfBody)
          }
          val _tmpSeverity: String
          _tmpSeverity = _stmt.getText(_columnIndexOfSeverity)
          val _tmpAttributes: String?
          if (_stmt.isNull(_columnIndexOfAttributes)) {
            _tmpAttributes = null
          } else {
            _tmpAttributes = _stmt.getText(_columnIndexOfAttributes)
          }
          val _tmpDroppedAttributesCount: Int
          _tmpDroppedAttributesCount = _stmt.getLong(_columnIndexOfDroppedAttributesCount).toInt()
          _item = LogRecord(_tmpLogId,_tmpSessionId,_tmpTimestamp,_tmpName,_tmpBody,_tmpSeverity,_tmpAttributes,_tmpDroppedAttributesCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty LogRecord list without touching the database.
     */
    public fun emptyLogs(): List<LogRecord> = emptyList()
  }
}
