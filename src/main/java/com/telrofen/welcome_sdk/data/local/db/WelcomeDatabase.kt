package com.telrofen.welcome_sdk.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The SDK's own encrypted database ("welcome-db", schema 7): the face logins made on the device
 * (`face_login_attempt`) until their liveness stats reached the server. Files of schema 5 and 6 are
 * upgraded by [MIGRATION_5_6] (the attempt's sync outcome) and [MIGRATION_6_7] (its error).
 */
@Database(entities = [], version = 7)
abstract class WelcomeDatabase : RoomDatabase() {

    companion object {
        @JvmField
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `face_login_attempt` ADD COLUMN `resultType` TEXT")
            }
        }

        @JvmField
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `face_login_attempt` ADD COLUMN `error` TEXT")
            }
        }
    }
}
