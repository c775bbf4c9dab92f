/*
 * Implements the authorization database for Room around its single table,
 * DatabaseAuthorizationToken. Room calls the open delegate's hooks as it opens the file:
 * createAllTables on first creation, onPreMigrate and onPostMigrate around migrations,
 * onValidateSchema to compare the expected table with the one on disk, and onOpen to start the
 * invalidation tracker. The token DAO is built lazily on the first access to tokenDao and reused
 * after that.
 */
package com.salesforce.android.smi.database.room

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import com.salesforce.android.smi.database.room.dao.FlagDao
import com.salesforce.android.smi.database.room.dao.AuthorizationTokenDao
import kotlin.reflect.KClass

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"))
internal class AuthorizationDatabase_Impl : AuthorizationDatabase() {
    /**
     * lazy builds the AuthorizationTokenDao once, bound to this database, on the first read of
     * tokenDao; every later read returns that same instance.
     */
    private val _tokenDao: Lazy<FlagDao> = lazy {
      AuthorizationTokenDao(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 1 plus the identity hashes; the first hash is the same string written
        // into room_master_table below, and the two must stay equal because Room compares them
        // when opening.
        val _openDelegate = object : RoomOpenDelegate(1, "011ff6707b1816ff75f2855ad308d145", "ebbdd03c4b5a55c8eb0b4ef569b55b66") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // isAuthenticated is the primary key, so the table holds at most one row per value
                // of that flag; lastEventId becomes '0' when an insert leaves it out.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed row id 42 with INSERT OR REPLACE keeps a single master row even when
                // this runs again.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011ff6707b1816ff75f2855ad308d145')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `DatabaseAuthorizationToken`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Builds the expected table column by column: name, type, not-null, position in the
            // primary key (0 means not in the key, so only isAuthenticated is key column 1),
            // default value and origin. The defaults must match the createAllTables text exactly,
            // '0' and false, or validation fails.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsDatabaseAuthorizationToken: LinkedHashMap<String, TableInfo.Column> = LinkedHashMap<String,
                            TableInfo.Column>()
                _columnsDatabaseAuthorizationToken.put("jwt", TableInfo.Column("jwt", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDatabaseAuthorizationToken.put("refreshToken", TableInfo.Column("refreshToken", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDatabaseAuthorizationToken.put("lastEventId", TableInfo.Column("lastEventId", "TEXT", true, 0, "'0'",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDatabaseAuthorizationToken.put("isAuthenticated", TableInfo.Column("isAuthenticated", "INTEGER", true, 1, "false", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDatabaseAuthorizationToken: LinkedHashSet<TableInfo.ForeignKey> = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesDatabaseAuthorizationToken: LinkedHashSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
                val _infoDatabaseAuthorizationToken: TableInfo = TableInfo("DatabaseAuthorizationToken",
                        _columnsDatabaseAuthorizationToken, _foreignKeysDatabaseAuthorizationToken, _indicesDatabaseAuthorizationToken)
                val _existingDatabaseAuthorizationToken: TableInfo = TableInfo.read(connection,
                        "DatabaseAuthorizationToken")
                // Any difference in columns, keys or indices makes the result invalid and puts
                // both layouts in the message, and Room then refuses to open the database.
                if (!_infoDatabaseAuthorizationToken.equals(_existingDatabaseAuthorizationToken)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            "DatabaseAuthorizationToken(com.salesforce.android.smi.database.room.model.DatabaseAuthorizationToken).\n Expected:\n" +
                            _infoDatabaseAuthorizationToken + "\n Found:\n" + _existingDatabaseAuthorizationToken)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
        // Only the token table is tracked; both maps stay empty because the schema has no shadow
        // or view tables.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "DatabaseAuthorizationToken"
        )
    }

    public override fun clearAllTables() {
        // false tells Room the table has no foreign keys, so it skips foreign-key handling while
        // it deletes the rows.
        super.performClear(false, "DatabaseAuthorizationToken")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>,
                    List<KClass<*>>>()
        _typeConvertersMap.put(FlagDao::class, AuthorizationTokenDao.empty().map { it as KClass<*> })
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: LinkedHashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
        return _autoMigrations
    }

    override val tokenDao: FlagDao
        get() = _tokenDao.value
}
