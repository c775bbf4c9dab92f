/*
 * Lazily builds one SQLCipher-encrypted Room database for general data and one for delayed
 * onboarding. Both share a lock, a key manager and a one-time native library load. Each getter
 * uses double-checked locking and hands the application context to a builder. The builder loads
 * the library, takes the passphrase, converts a plaintext file on disk to encrypted form, then
 * opens the file through the key manager's open helper factory. The conversion swaps files through
 * a temp copy and a backup, so an interrupted run can be recovered on the next build.
 */
package com.telrofen.welcome_obf

import android.content.Context
import androidx.room.Room
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase
import java.io.File
import java.io.IOException

/**
 * Singleton provider for databases.
 */
object WelcomeDatabaseProvider {

    /**
     * One monitor guards every lazy field. synchronized is reentrant, so the library loader and
     * the key manager getter can take it again while a build already holds it.
     */
    private val lock = Any()

    // Separate SQLCipher database for delayed onboarding.
    @Volatile
    private var delayedOnboardingDatabase: DelayedOnboardingDatabase? = null

    /**
     * Fixed salt handed to the software keyset in createSqlCipherFactory, computed once when the
     * object initializes.
     */
    private val SALT_BYTES = "<SQLCIPHER_SALT>".toByteArray()

    /**
     * Key manager that supplies the SQLCipher passphrase and the open helper factory.
     */
    @Volatile
    private var sqlCipherFactory: SqlCipherKeyManager? = null

    /**
     * Volatile so the unlocked first read in the getter sees a fully built instance published by
     * another thread.
     */
    @Volatile
    private var welcomeDatabase: WelcomeDatabase? = null

    /**
     * Set only after loadLibrary returns, so if a load throws, the flag stays false and the next
     * call tries again.
     */
    @Volatile
    private var libraryLoaded = false

    @JvmStatic
    fun getWelcomeDatabase(context: Context): WelcomeDatabase {
        // Double-Checked Locking to ensure only one instance is created.
        return welcomeDatabase ?: synchronized(lock) {
            // Re-check under the lock: a thread that was waiting here finds the instance that
            // another thread just built, instead of building a second one.
            welcomeDatabase ?: buildWelcomeDatabase(context.applicationContext).also {
                welcomeDatabase = it
            }
        }
    }

    private fun buildWelcomeDatabase(context: Context): WelcomeDatabase {
        loadSqlCipherLibrary()
        // This copy of the passphrase serves only the file conversion. Room gets its key through
        // the factory below.
        val passphrase = getSqlCipherFactory(context).getPassphrase()

        // Migrate before opening through SQLCipher so the file is in the right format.
        try {
            // The finally wipes the passphrase even when the migration throws an IOException.
            migrateDatabase(context, "welcome-db", passphrase)
        } finally {
            // Wipe the passphrase copy once the migration is done.
            passphrase.fill(0)
        }

        // Room runs these schema migrations after the file opens through the encrypted helper. An
        // upgrade path not covered by 5→6 or 6→7 makes Room fail at open.
        return Room.databaseBuilder(
            context,
            WelcomeDatabase::class.java,
            "welcome-db"
        ).addMigrations(WelcomeDatabase.MIGRATION_5_6)
         .addMigrations(WelcomeDatabase.MIGRATION_6_7)
         .openHelperFactory(getSqlCipherFactory(context).createOpenHelperFactory())
         .build()
    }

    @JvmStatic
    fun getDelayedOnboardingDatabase(context: Context): DelayedOnboardingDatabase {
        return delayedOnboardingDatabase ?: synchronized(lock) {
            delayedOnboardingDatabase ?: buildDelayedOnboardingDatabase(context.applicationContext).also {
                delayedOnboardingDatabase = it
            }
        }
    }

    private fun buildDelayedOnboardingDatabase(context: Context): DelayedOnboardingDatabase {
        loadSqlCipherLibrary()
        val passphrase = getSqlCipherFactory(context).getPassphrase()

        // Migrate before opening through SQLCipher so the file is in the right format.
        try {
            migrateDatabase(context, "delayed-onboarding-db", passphrase)
        } finally {
            // Wipe the passphrase copy once the migration is done.
            passphrase.fill(0)
        }

        // Unlike the main database, this one registers DatabaseCallback and declares no schema
        // migrations.
        return Room.databaseBuilder(
            context,
            DelayedOnboardingDatabase::class.java,
            "delayed-onboarding-db"
        ).addCallback(DatabaseCallback())
         .openHelperFactory(getSqlCipherFactory(context).createOpenHelperFactory())
         .build()
    }

    private fun getSqlCipherFactory(context: Context): SqlCipherKeyManager {
        // Reached from inside a build that already holds the lock, so the second check runs
        // without blocking.
        return sqlCipherFactory ?: synchronized(lock) {
            sqlCipherFactory ?: createSqlCipherFactory(context).also {
                sqlCipherFactory = it
            }
        }
    }

    /**
     * Loads the SQLCipher native library. Safe to call multiple times.
     */
    private fun loadSqlCipherLibrary() {
        if (libraryLoaded) return
        synchronized(lock) {
            if (libraryLoaded) return
            System.loadLibrary("sqlcipher")
            libraryLoaded = true
        }
    }

    private fun createSqlCipherFactory(context: Context): SqlCipherKeyManager {
        // The same MODE_PRIVATE prefs instance is shared by the keystore provider and the key
        // manager.
        val prefs = context.getSharedPreferences("incode_sqlcipher_prefs", Context.MODE_PRIVATE)

        val keystoreManager = KeystoreAeadProvider(
            prefs = prefs,
            config = KeystoreAeadProvider.Config(
                hardwareAlias = "sqlcipher_keystore_key",
                softwareKeyName = "sqlcipher_keyset",
                softwarePassword = "<KEYSET_PASSWORD>",
                softwareSalt = SALT_BYTES,
                useHardware = false
            )
        )

        return SqlCipherKeyManager(prefs, keystoreManager)
    }

    private fun migrateDatabase(context: Context, dbName: String, passphrase: ByteArray) {
        // getDatabasePath only builds paths, and none of the three files needs to exist yet.
        val databaseDir = context.getDatabasePath(dbName)
        val tmpDir = context.getDatabasePath("${dbName}_temp.db")
        val backupDir = context.getDatabasePath("${dbName}_backup.db")
        // A backup without the database means an earlier migration was interrupted.
        if (backupDir.exists() && !databaseDir.exists()) {
            SdkLogger.Default.log("Recovering $dbName from interrupted migration via $backupDir")

            // renameTo reports failure by returning false, so the result is checked and turned
            // into an IOException that aborts the build.
            if (!backupDir.renameTo(databaseDir)) {
                throw IOException("Could not restore $dbName from $backupDir")
            }
        }
        // A leftover temp file is cleared before it is reused as the target of encrypt.
        if (tmpDir.exists())
        {
            val deleted = tmpDir.delete()
            if (!deleted) {
                SdkLogger.Default.log("Could not delete stale $tmpDir; continuing")
            }
        }

        // Detect whether the file still needs to be encrypted.
        val isAlreadyEncrypted = when (DatabaseMigrator.detectState(databaseDir)) {
            DatabaseMigrator.DatabaseState.UNENCRYPTED -> false
            DatabaseMigrator.DatabaseState.ENCRYPTED -> true
            // A missing file needs no conversion, because Room creates it fresh through the
            // encrypted helper.
            DatabaseMigrator.DatabaseState.DOES_NOT_EXIST -> true
            DatabaseMigrator.DatabaseState.UNKNOWN -> {
                SdkLogger.Default.log("Database $dbName is in an unknown state; skipping migration")
                // Leaves the file as it is. Room still opens it with the encrypted helper
                // afterwards.
                return
            }
        }

        if (isAlreadyEncrypted) return

        DatabaseMigrator.encrypt(databaseDir, tmpDir, passphrase)

        // Swap files, deleting the WAL/SHM/journal sidecars before the rename.
        deleteJournalSidecars(databaseDir)
        // The original moves to the backup before the encrypted copy takes its name. If the
        // process dies between the two renames, only the backup remains, and the recovery branch
        // at the top restores it on the next build.
        if (!databaseDir.renameTo(backupDir)) {
            tmpDir.delete()
            throw IOException("Could not rename $databaseDir to $backupDir")
        }
        if (!tmpDir.renameTo(databaseDir)) {
            backupDir.renameTo(databaseDir) // rollback
            throw IOException("Could not rename $tmpDir to $databaseDir")
        }

        // The backup is dropped only after the encrypted file sits under the real name.
        backupDir.delete()
    }

    private fun deleteJournalSidecars(dbFile: File) {
        // These sidecars belong to the plaintext file. If left behind, SQLite could pair a stale
        // WAL or journal with the new encrypted file.
        listOf("-wal", "-shm", "-journal").forEach { suffix ->
            val sidecar = File(dbFile.parentFile, dbFile.name + suffix)
            if (sidecar.exists()) {
                val deleted = sidecar.delete()
                if (!deleted) {
                    SdkLogger.Default.log("Could not delete journal sidecar $sidecar")
                }
            }
        }
    }
}
