/*
 * Defines the encrypted Room database that holds the authorization token and shares it through a
 * singleton.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.EncryptedDatabaseSingleton
import com.salesforce.android.smi.database.room.dao.FlagDao
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

abstract class AuthorizationDatabase : RoomDatabase() {
    abstract val tokenDao: FlagDao

    companion object :  EncryptedDatabaseSingleton<AuthorizationDatabase>(
        "auth",
        ::createDatabase,
        1
    )

}

/**
 * Builds the database with the application context and the SQLCipher factory; with destructive
 * fallback, a schema version that has no migration wipes the data instead of failing.
 */
private fun createDatabase(context: Context, dbName: String, supportFactory: SupportOpenHelperFactory) =
    Room.databaseBuilder(context.applicationContext, AuthorizationDatabase::class.java, dbName)
        .openHelperFactory(supportFactory)
        .fallbackToDestructiveMigration(true)
        .build()
