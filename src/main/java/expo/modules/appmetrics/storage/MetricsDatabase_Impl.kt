/*
 * Implements MetricsDatabase for Room around a single `logs` table. When the connection opens,
 * Room uses the delegate from createOpenDelegate: createAllTables runs on a new file,
 * onValidateSchema compares the live table with the expected columns, and onOpen starts
 * invalidation tracking. The invalidation tracker, clearAllTables and the DAO all work on that one
 * table. No type converters or auto-migrations are declared, and the LogDao is built lazily on
 * first request and then shared.
 */
package expo.modules.appmetrics.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"))
public class MetricsDatabase_Impl : MetricsDatabase() {
  /**
   * lazy uses synchronized mode by default, so concurrent first calls to logDao() all get the same
   * LogDaoImpl.
   */
  private val _logDao: Lazy<LogDao> = lazy {
    LogDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database declaration. The first hash string is the one
    // createAllTables stores in room_master_table, and Room reads it back on later opens to tell
    // whether the stored schema changed.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5f0c8e3a2b7d4e9186a3c2d1f0e4b7a9", "7c96161e08963773b730c01b72d8468d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The column types, NOT NULL flags and primary key here must match onValidateSchema below,
        // or a freshly created table would fail its own check. Body and attributes are the only
        // nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`logId` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `name` TEXT NOT NULL, `body` TEXT, `severity` TEXT NOT NULL, `attributes` TEXT, `droppedAttributesCount` INTEGER NOT NULL, PRIMARY KEY(`logId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row even if table creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f0c8e3a2b7d4e9186a3c2d1f0e4b7a9')")
      }

      // Only `logs` is dropped; room_master_table stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `logs`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on this connection, so writes to logs reach observers of
        // that table.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears any full-text-search sync triggers before a migration; this schema declares no
        // FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo column by column and compares it with what SQLite reports
      // for `logs`. Any difference returns an invalid result holding both descriptions, and Room
      // then refuses to open the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 is logId's position in the primary key; the 0 on every other column means that
        // column is not part of the key.
        _columnsLogs.put("logId", TableInfo.Column("logId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("body", TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("severity", TableInfo.Column("severity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("attributes", TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("droppedAttributesCount", TableInfo.Column("droppedAttributesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
        val _existingLogs: TableInfo = TableInfo.read(connection, "logs")
        if (!_infoLogs.equals(_existingLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |logs(expo.modules.appmetrics.storage.LogRecord).
              | Expected:
              |""".trimMargin() + _infoLogs + """
              |
              | Found:
              |""".trimMargin() + _existingLogs)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only logs is tracked, with no shadow tables or views mapped onto it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs")
  }

  public override fun clearAllTables() {
    // false tells Room there are no foreign keys to handle, which matches the empty foreign-key
    // set in onValidateSchema.
    super.performClear(false, "logs")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // LogDao needs no type converters, because every column is plain TEXT or INTEGER.
    _typeConvertersMap.put(LogDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Version 1 has no auto-migrations, so the set of specs is empty.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun logDao(): LogDao = _logDao.value
}
