/*
 * Opens the face-login-attempt database at schema 7. The open delegate creates or drops its one
 * table and records the identity hash. It accepts an existing file only when that table has the
 * `error` column that MIGRATION_6_7 adds, so a schema-6 file passes only after that migration has
 * run. Room builds the delegate and the tracker, and onOpen starts the tracker on each connection.
 */
package com.telrofen.welcome_sdk.data.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room's implementation of [WelcomeDatabase] (written by hand in the shape of the generated code:
 * the build runs no annotation processor). Room.databaseBuilder finds it by its name.
 */
class WelcomeDatabase_Impl : WelcomeDatabase() {

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 7 must agree with @Database(version = 7) on WelcomeDatabase. The same hash
        // serves as both identity and legacy hash and is written into room_master_table below.
        val _openDelegate = object : RoomOpenDelegate(7, "a3733235ad83384b57a76a1bc524557b", "a3733235ad83384b57a76a1bc524557b") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // New files get schema 7 directly, with `resultType` and `error` already present,
                // so the migrations are never applied to them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `face_login_attempt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `evaluationId` TEXT NOT NULL, `deviceInfo` TEXT NOT NULL, `frameId` TEXT NOT NULL, `lightingLevel` REAL NOT NULL, `successScore` REAL NOT NULL, `authenticationScore` REAL NOT NULL, `livenessConfidence` REAL NOT NULL, `faceMatchConfidence` REAL NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `challengesPassed` INTEGER NOT NULL, `challengesFailed` INTEGER NOT NULL, `cameraFacing` TEXT NOT NULL, `status` TEXT NOT NULL, `resultType` TEXT, `error` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3733235ad83384b57a76a1bc524557b')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // This is the only table. The tracker and clearAllTables name it too, so a rename
                // has to touch all three places.
                connection.execSQL("DROP TABLE IF EXISTS `face_login_attempt`")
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

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val existing = TableInfo.read(connection, "face_login_attempt")
                // A missing table reads with no columns and also fails here. A schema-6 file that
                // has not been migrated has `resultType` but no `error`, so it fails with the
                // message below. Other columns are not compared.
                if (!existing.columns.containsKey("error")) {
                    return RoomOpenDelegate.ValidationResult(false, "face_login_attempt is not at schema 7.\n Found:\n$existing")
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Empty shadow-table and view maps, so only `face_login_attempt` is watched.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, LinkedHashMap<String, String>(), LinkedHashMap<String, Set<String>>(), "face_login_attempt")

    public override fun clearAllTables() {
        // The foreign-key flag is false because the table declares no foreign keys.
        super.performClear(false, "face_login_attempt")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = LinkedHashMap()

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    /**
     * No auto-migrations; schemas 5 and 6 are upgraded by the hand-written Migrations in
     * WelcomeDatabase.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()
}
