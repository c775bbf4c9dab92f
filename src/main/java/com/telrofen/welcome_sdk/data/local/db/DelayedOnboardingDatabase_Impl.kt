/*
 * Opens and shapes the SQLite file of DelayedOnboardingDatabase at schema version 1. The open
 * delegate creates, drops and checks the thirteen tables. The invalidation tracker, clearAllTables
 * and the delegate's drop and validation steps all work from the same TABLES list. Room calls
 * createOpenDelegate and createInvalidationTracker itself, and the delegate's onOpen then starts
 * the tracker on each opened connection. Every DAO accessor draws from one holder that is built on
 * first use, and no type converters or auto-migrations are declared.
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
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase.*
import kotlin.reflect.KClass

/**
 * Room's implementation of [DelayedOnboardingDatabase] (written by hand in the shape of the generated
 * code: the build runs no annotation processor). Room.databaseBuilder finds it by its name.
 */
@Suppress(names = arrayOf("UNCHECKED_CAST"))
class DelayedOnboardingDatabase_Impl : DelayedOnboardingDatabase() {
    /**
     * Built on the first DAO call, from this database. Kotlin's default lazy is synchronized, so
     * concurrent first calls still build a single holder.
     */
    private val _daos: Lazy<DelayedOnboardingDatabase_Daos_Impl> = lazy { DelayedOnboardingDatabase_Daos_Impl(this) }

    /**
     * Room calls this while setting the database up. The returned delegate supplies the create,
     * drop, validation and migration hooks used on each open.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1, with the same hash given as both the identity hash and the legacy hash.
        // createAllTables writes this hash into room_master_table.
        val _openDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Runs CREATE_STATEMENTS in list order. Each statement uses IF NOT EXISTS, so a
                // table already on disk is left as it is.
                CREATE_STATEMENTS.forEach { connection.execSQL(it) }
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single row under the fixed id, so running this twice
                // still leaves one stored hash.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the names in TABLES. A table created by CREATE_STATEMENTS but missing
                // from TABLES would survive this.
                TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts the invalidation tracker on this connection so that observers of the
                // tables hear of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes FTS sync triggers before migrations run; none of the tables here is an
                // FTS table.
                dropFtsSyncTriggers(connection)
            }

            // Each table found on disk must have the columns the entities map.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Only presence is checked: a table passes when TableInfo reads at least one
                // column. Column names and types are not compared, whatever the comment above
                // says.
                for (table in TABLES) {
                    val existing = TableInfo.read(connection, table)
                    // A table absent from the file reads with no columns. For example, a file
                    // lacking `process_id` fails here with the message below, and the tables after
                    // it in TABLES are never checked.
                    if (existing.columns.isEmpty()) {
                        return RoomOpenDelegate.ValidationResult(false, "$table is missing.\n Found:\n$existing")
                    }
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because there are no FTS shadow tables and no views. The tracker
        // therefore watches just the plain tables named in TABLES.
        val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
    }

    public override fun clearAllTables() {
        // Clears every table in TABLES. The foreign-key flag is false because none of the CREATE
        // statements declares a foreign key.
        super.performClear(false, *TABLES)
    }

    /**
     * Empty, since every column in CREATE_STATEMENTS is stored as INTEGER, REAL or TEXT.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = LinkedHashMap()

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    /**
     * Returns no auto-migrations, matching the empty spec set above.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    /**
     * Every accessor reads its DAO from the same _daos holder, so whichever accessor is called
     * first builds that holder.
     */
    override fun captureRequestDao(): CaptureRequestDao = _daos.value.captureRequestDao
    override fun captureDao(): CaptureDao = _daos.value.captureDao
    override fun sessionDao(): SessionDao = _daos.value.sessionDao
    override fun moduleDao(): ModuleDao = _daos.value.moduleDao
    override fun moduleTypeDao(): ModuleTypeDao = _daos.value.moduleTypeDao
    override fun consentResultDao(): ConsentResultDao = _daos.value.consentResultDao
    override fun onboardingStateDao(): OnboardingStateDao = _daos.value.onboardingStateDao
    override fun onboardingRequestDao(): OnboardingRequestDao = _daos.value.onboardingRequestDao
    override fun requestDao(): RequestDao = _daos.value.requestDao
    override fun selfieSessionDao(): SelfieSessionDao = _daos.value.selfieSessionDao
    override fun onboardingDao(): OnboardingDao = _daos.value.onboardingDao
    override fun onboardingEntityDao(): OnboardingEntityDao = _daos.value.onboardingEntityDao
    override fun selfieScanDao(): SelfieScanDao = _daos.value.selfieScanDao
    override fun selfieScanResultDao(): SelfieScanResultDao = _daos.value.selfieScanResultDao
    override fun scanDao(): ScanDao = _daos.value.scanDao
    override fun reportDao(): ReportDao = _daos.value.reportDao
    override fun scanTypeDao(): ScanTypeDao = _daos.value.scanTypeDao
    override fun sessionConfigDao(): SessionConfigDao = _daos.value.sessionConfigDao
    override fun idScanDao(): IdScanDao = _daos.value.idScanDao
    override fun processIdDao(): ProcessIdDao = _daos.value.processIdDao
    override fun documentScanDao(): DocumentScanDao = _daos.value.documentScanDao

    companion object {
        /**
         * Written into room_master_table by createAllTables. Room compares the stored value
         * against this one when it opens an existing file.
         */
        const val IDENTITY_HASH: String = "5d1c0a7e2b9f4c3a8e6d1f0b7a2c9e41"

        /**
         * Must stay in step with CREATE_STATEMENTS in both contents and order, because dropping,
         * validation, invalidation tracking and clearAllTables all use this list rather than the
         * statements.
         */
        val TABLES: Array<String> = arrayOf(
            "delayed_onboarding", "session_config", "module_type", "onboarding_request", "combined_consent",
            "consent_result", "face_match", "face_match_result", "selfie_scan", "selfie_scan_result",
            "id_scan", "process_id", "document_scan",
        )

        /**
         * One CREATE statement per table, in the order of TABLES, and columns without NOT NULL are
         * nullable. Each key is an autoincrement INTEGER `id`, except module_type, keyed by its
         * `name` text, and selfie_scan_result, whose key column is `_id`.
         */
        val CREATE_STATEMENTS: List<String> = listOf(
            "CREATE TABLE IF NOT EXISTS `delayed_onboarding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionConfigId` INTEGER NOT NULL, `flowConfigId` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `resultCode` TEXT)",
            "CREATE TABLE IF NOT EXISTS `session_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interviewId` TEXT, `configurationId` TEXT, `validationModuleList` TEXT, `queueName` TEXT, `externalId` TEXT, `externalCustomerId` TEXT, `externalToken` TEXT)",
            "CREATE TABLE IF NOT EXISTS `module_type` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))",
            "CREATE TABLE IF NOT EXISTS `onboarding_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `moduleTypeName` TEXT NOT NULL, `moduleId` INTEGER NOT NULL, `moduleIndex` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `combined_consent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `languageConsentId` TEXT, `checkboxes` TEXT, `transactionId` TEXT, `metadata` TEXT, `skipped` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `status` INTEGER NOT NULL, `onboardingId` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `consent_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resultCode` TEXT NOT NULL, `error` TEXT)",
            "CREATE TABLE IF NOT EXISTS `face_match` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `matchType` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `face_match_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceMatchId` INTEGER NOT NULL, `faceMatchCertainty` REAL NOT NULL, `isSuccess` INTEGER NOT NULL, `isLiveness` INTEGER NOT NULL, `livenessScore` REAL NOT NULL, `checkId` TEXT, `status` TEXT NOT NULL, `error` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `selfie_scan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `faceCoordinates` TEXT, `captureType` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `submitMode` TEXT NOT NULL, `attempt` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `selfie_scan_result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selfieScanId` INTEGER NOT NULL, `spoofAttempt` INTEGER NOT NULL, `resultCode` TEXT NOT NULL, `error` TEXT)",
            "CREATE TABLE IF NOT EXISTS `id_scan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentType` TEXT NOT NULL, `scanSide` TEXT NOT NULL, `frontImagePath` TEXT, `backImagePath` TEXT, `secondId` INTEGER NOT NULL, `captureType` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `process_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flipImages` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `document_scan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentType` TEXT NOT NULL, `documentPath` TEXT, `mimeType` TEXT NOT NULL, `isSynced` INTEGER NOT NULL)",
        )
    }
}
