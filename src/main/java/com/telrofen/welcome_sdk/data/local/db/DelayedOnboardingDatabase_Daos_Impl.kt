/*
 * Implements the DAO interfaces of DelayedOnboardingDatabase on top of Room's low-level connection
 * API. Apart from ModuleTypeDao.insertAll, which runs at once, each DAO call builds a deferred Rx
 * source (Single.fromCallable, Maybe.fromCallable or Completable.fromAction), so the database is
 * touched only on subscription, on the subscribing thread, via performBlocking: reads are
 * read-only without a transaction and writes run in a write transaction. Writes go through
 * insert/update adapters created once per instance or through raw statements filled by a bind
 * lambda; reads go through query, which steps every row and maps each with a row reader. Several
 * interfaces share one private lookup, so changing a lookup changes every DAO that calls it.
 */
package com.telrofen.welcome_sdk.data.local.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.telrofen.welcome_obf.CaptureRequest
import com.telrofen.welcome_obf.CaptureType
import com.telrofen.welcome_obf.ConsentResultEntity
import com.telrofen.welcome_obf.DelayedOnboardingEntity
import com.telrofen.welcome_obf.DocumentScanEntity
import com.telrofen.welcome_obf.FaceMatchEntity
import com.telrofen.welcome_obf.IdScanParams
import com.telrofen.welcome_obf.ModuleTypeEntity
import com.telrofen.welcome_obf.OnboardingRequest
import com.telrofen.welcome_obf.ProcessIdEntity
import com.telrofen.welcome_obf.ReportRequest
import com.telrofen.welcome_obf.ScanType
import com.telrofen.welcome_obf.SelfieScanEntity
import com.telrofen.welcome_obf.SelfieScanResultEntity
import com.telrofen.welcome_obf.SessionConfigEntity
import com.telrofen.welcome_obf.SubmitMode
import com.telrofen.welcome_sdk.OnboardingValidationModule
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.modules.FaceMatch.MatchType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONObject

/**
 * The DAO implementations of [DelayedOnboardingDatabase] (by hand, in the shape of Room's generated
 * `_Impl` DAOs): each call runs its statement when the Rx source is subscribed.
 */
internal class DelayedOnboardingDatabase_Daos_Impl(__db: RoomDatabase) {
    /**
     * The database is the only state the DAOs share; the adapters below are built once at
     * construction and reused for every call.
     */
    private val db: RoomDatabase = __db

    // ---- adapters -------------------------------------------------------------------------------

    private val onboardingRequestInsert = object : EntityInsertAdapter<OnboardingRequest>() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; a non-zero id
        // is inserted as given and, under OR ABORT, a duplicate id fails the statement with a
        // constraint error.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `onboarding_request` (`id`,`sessionId`,`moduleTypeName`,`moduleId`,`moduleIndex`) VALUES (nullif(?, 0),?,?,?,?)"

        // Bind positions follow the column list: id is 1, sessionId 2, moduleTypeName 3, moduleId
        // 4, moduleIndex 5.
        override fun bind(statement: SQLiteStatement, entity: OnboardingRequest) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.sessionId)
            statement.bindText(3, entity.getModuleTypeName())
            statement.bindLong(4, entity.getModuleId())
            statement.bindLong(5, entity.getModuleIndex())
        }
    }

    /**
     * CaptureRequest rows live in the combined_consent table; the checkboxes map is stored as JSON
     * text through toJson, and a null map stays NULL.
     */
    private val captureRequestInsert = object : EntityInsertAdapter<CaptureRequest>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `combined_consent` (`id`,`languageConsentId`,`checkboxes`,`transactionId`,`metadata`,`skipped`,`isSynced`,`status`,`onboardingId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CaptureRequest) {
            statement.bindLong(1, entity.id)
            bindNullableText(statement, 2, entity.languageConsentId)
            bindNullableText(statement, 3, entity.checkboxes?.let { toJson(it) })
            bindNullableText(statement, 4, entity.transactionId)
            bindNullableText(statement, 5, entity.metadata)
            statement.bindBoolean(6, entity.skipped)
            statement.bindBoolean(7, entity.isSynced)
            // The status Int is widened to a long here and narrowed back with toInt by
            // readCaptureRequest.
            statement.bindLong(8, entity.status.toLong())
            statement.bindLong(9, entity.onboardingId)
        }
    }

    /**
     * The id comes last because it fills the WHERE clause; an id that matches no row updates
     * nothing and the Completable still completes.
     */
    private val captureRequestUpdate = object : EntityDeleteOrUpdateAdapter<CaptureRequest>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `combined_consent` SET `languageConsentId` = ?,`checkboxes` = ?,`transactionId` = ?,`metadata` = ?,`skipped` = ?,`isSynced` = ?,`status` = ?,`onboardingId` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: CaptureRequest) {
            bindNullableText(statement, 1, entity.languageConsentId)
            bindNullableText(statement, 2, entity.checkboxes?.let { toJson(it) })
            bindNullableText(statement, 3, entity.transactionId)
            bindNullableText(statement, 4, entity.metadata)
            statement.bindBoolean(5, entity.skipped)
            statement.bindBoolean(6, entity.isSynced)
            statement.bindLong(7, entity.status.toLong())
            statement.bindLong(8, entity.onboardingId)
            statement.bindLong(9, entity.id)
        }
    }

    /**
     * matchType is stored by enum constant name and read back with MatchType.valueOf, so renaming
     * a constant makes older rows throw IllegalArgumentException when read.
     */
    private val faceMatchInsert = object : EntityInsertAdapter<FaceMatchEntity>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `face_match` (`id`,`matchType`,`isCompleted`,`isSynced`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FaceMatchEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.matchType.name)
            statement.bindBoolean(3, entity.isCompleted)
            statement.bindBoolean(4, entity.isSynced)
        }
    }

    private val faceMatchUpdate = object : EntityDeleteOrUpdateAdapter<FaceMatchEntity>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `face_match` SET `matchType` = ?,`isCompleted` = ?,`isSynced` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: FaceMatchEntity) {
            statement.bindText(1, entity.matchType.name)
            statement.bindBoolean(2, entity.isCompleted)
            statement.bindBoolean(3, entity.isSynced)
            statement.bindLong(4, entity.id)
        }
    }

    /**
     * One template with the conflict clause spliced into the SQL; only ABORT and REPLACE are
     * passed in. With REPLACE an existing row of the same id is deleted and the new one inserted
     * in its place.
     */
    private fun selfieScanInsert(conflict: String) = object : EntityInsertAdapter<SelfieScanEntity>() {
        override fun createQuery(): String =
            "INSERT OR $conflict INTO `selfie_scan` (`id`,`imagePath`,`faceCoordinates`,`captureType`,`isCompleted`,`isSynced`,`submitMode`,`attempt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SelfieScanEntity) {
            statement.bindLong(1, entity.id)
            bindNullableText(statement, 2, entity.imagePath)
            bindNullableText(statement, 3, entity.faceCoordinates?.let { toJson(it) })
            statement.bindText(4, entity.captureType.name)
            statement.bindBoolean(5, entity.isCompleted)
            statement.bindBoolean(6, entity.isSynced)
            statement.bindText(7, entity.submitMode.name)
            statement.bindBoolean(8, entity.attempt)
        }
    }

    /**
     * Plain insert: a duplicate non-zero id fails the Single.
     */
    private val selfieScanInsert = selfieScanInsert("ABORT")
    /**
     * Used by both upsert and SelfieScanDao.update, which therefore share replace semantics.
     */
    private val selfieScanUpsert = selfieScanInsert("REPLACE")

    // ---- the DAOs ---------------------------------------------------------------------------------

    val captureRequestDao = object : DelayedOnboardingDatabase.CaptureRequestDao {
        override fun insert(request: CaptureRequest): Single<Long> = insertSingle(captureRequestInsert, request)
        // Empty Maybe when no consent has that id; only the first row is mapped.
        override fun findById(id: Long): Maybe<CaptureRequest> =
            queryMaybe("SELECT * FROM combined_consent WHERE id = ?", { bindLong(1, id) }, ::readCaptureRequest)
        override fun update(request: CaptureRequest): Completable = updateCompletable(captureRequestUpdate, request)
    }

    val captureDao = object : DelayedOnboardingDatabase.CaptureDao {
        // Joins through onboarding_request: the step row for this session whose moduleTypeName is
        // the COMBINED_CONSENT key points at the consent id in moduleId. There is no ORDER BY, so
        // if several steps match, which one comes first is up to SQLite.
        override fun getCapture(sessionId: Long): Maybe<CaptureRequest> = queryMaybe(
            "SELECT c.* FROM combined_consent c JOIN onboarding_request r ON r.moduleId = c.id WHERE r.sessionId = ? AND r.moduleTypeName = ?",
            { bindLong(1, sessionId); bindText(2, ScanType.COMBINED_CONSENT.key) }, ::readCaptureRequest,
        )
        // The same UPDATE as captureRequestDao.update; it writes the request and completes,
        // observing nothing.
        override fun observeStateFor(request: CaptureRequest): Completable = updateCompletable(captureRequestUpdate, request)
    }

    val sessionDao = object : DelayedOnboardingDatabase.SessionDao {
        // Presence check through findOnboardingId: the given id comes back unchanged when that
        // onboarding exists.
        override fun findSessionId(scanSessionId: Long): Single<Long> = findOnboardingId(scanSessionId)
    }

    val moduleDao = object : DelayedOnboardingDatabase.ModuleDao {
        override fun findName(type: String): Maybe<String> = findModuleType(type)
    }

    val moduleTypeDao = object : DelayedOnboardingDatabase.ModuleTypeDao {
        // Runs immediately on the calling thread in one write transaction, reusing a single
        // prepared statement: step executes the insert and reset readies it for the next binding.
        // An empty array inserts nothing.
        override fun insertAll(modules: Array<ModuleTypeEntity>) {
            performBlocking(db, false, true) { connection ->
                val statement = connection.prepare("INSERT OR REPLACE INTO `module_type` (`name`) VALUES (?)")
                try {
                    for (module in modules) {
                        statement.bindText(1, module.name)
                        statement.step()
                        statement.reset()
                    }
                } finally {
                    // Closed in finally so that a failing step, whose exception propagates out of
                    // performBlocking, still releases the statement.
                    statement.close()
                }
            }
        }
    }

    val consentResultDao = object : DelayedOnboardingDatabase.ConsentResultDao {
        // No conflict clause, so SQLite's default ABORT applies; the emitted value is the rowid of
        // the new result.
        override fun insert(entity: ConsentResultEntity): Single<Long> = executeInsert(
            "INSERT INTO `consent_result` (`id`,`resultCode`,`error`) VALUES (nullif(?, 0),?,?)",
        ) { bindLong(1, entity.id); bindText(2, entity.resultCode); bindNullableText(this, 3, entity.error) }
    }

    val onboardingStateDao = object : DelayedOnboardingDatabase.OnboardingStateDao {
        // The subquery reads resultCode from the consent_result row; if resultId matches none,
        // resultCode becomes NULL while isCompleted is still set to 1. Example: result 3 with code
        // "OK" gives onboarding 5 isCompleted 1 and resultCode "OK".
        override fun markCompleted(onboardingId: Long, resultId: Long): Completable = executeCompletable(
            "UPDATE `delayed_onboarding` SET `isCompleted` = 1, `resultCode` = (SELECT `resultCode` FROM `consent_result` WHERE `id` = ?) WHERE `id` = ?",
        ) { bindLong(1, resultId); bindLong(2, onboardingId) }

        // Pending means isSynced = 0, whatever isCompleted holds; with none pending the Single
        // emits an empty list rather than failing.
        override fun loadPending(): Single<List<DelayedOnboardingEntity>> = Single.fromCallable {
            query("SELECT * FROM delayed_onboarding WHERE isSynced = 0 ORDER BY id", {}, ::readDelayedOnboarding)
        }

        // Marks the onboarding both completed and synced in one UPDATE and leaves resultCode as it
        // was.
        override fun finish(onboardingId: Long): Completable = executeCompletable(
            "UPDATE `delayed_onboarding` SET `isCompleted` = 1, `isSynced` = 1 WHERE `id` = ?",
        ) { bindLong(1, onboardingId) }
    }

    val onboardingRequestDao = object : DelayedOnboardingDatabase.OnboardingRequestDao {
        // ignoreElement discards the generated row id, keeping only success or the insert's error.
        override fun insert(request: OnboardingRequest): Completable = insertSingle(onboardingRequestInsert, request).ignoreElement()
        override fun findId(sessionId: Long, type: String): Maybe<Long> = findStepModuleId(sessionId, type)
        // takeIf turns an empty result into null, so a session without steps completes the Maybe
        // empty instead of emitting an empty list.
        override fun findBySession(sessionId: Long): Maybe<List<OnboardingRequest>> = Maybe.fromCallable {
            query("SELECT * FROM onboarding_request WHERE sessionId = ?", { bindLong(1, sessionId) }, ::readOnboardingRequest)
                .takeIf { it.isNotEmpty() }
        }
    }

    val requestDao = object : DelayedOnboardingDatabase.RequestDao {
        override fun insert(request: OnboardingRequest): Completable = insertSingle(onboardingRequestInsert, request).ignoreElement()
        // delayedId is matched against onboarding_request.sessionId, so it is the stored
        // onboarding's id.
        override fun findOnboardingId(delayedId: Long, type: String): Maybe<Long> = findStepModuleId(delayedId, type)
    }

    val selfieSessionDao = object : DelayedOnboardingDatabase.SelfieSessionDao {
        override fun findById(selfieSessionId: Long): Single<Long> = findOnboardingId(selfieSessionId)
    }

    val onboardingDao = object : DelayedOnboardingDatabase.OnboardingDao {
        // Same lookup as OnboardingRequestDao.findId: the moduleId of the newest step of this type
        // in the session.
        override fun findByIdAndType(sessionId: Long, type: String): Maybe<Long> = findStepModuleId(sessionId, type)
        override fun save(request: OnboardingRequest): Completable = insertSingle(onboardingRequestInsert, request).ignoreElement()
        // Emits the new face_match row id, which is then usable as a moduleId in
        // onboarding_request.
        override fun insert(entity: FaceMatchEntity): Single<Long> = insertSingle(faceMatchInsert, entity)
        override fun findById(id: Long): Maybe<FaceMatchEntity> =
            queryMaybe("SELECT * FROM face_match WHERE id = ?", { bindLong(1, id) }, ::readFaceMatch)
        override fun update(entity: FaceMatchEntity): Completable = updateCompletable(faceMatchUpdate, entity)
    }

    val onboardingEntityDao = object : DelayedOnboardingDatabase.OnboardingEntityDao {
        // Plain insert: the Single fails if the non-zero id already exists.
        override fun insert(entity: SelfieScanEntity): Single<Long> = insertSingle(selfieScanInsert, entity)
        override fun findById(id: Long): Maybe<SelfieScanEntity> = findSelfieScan(id)
        // REPLACE insert, so the row is created or fully overwritten; the id is dropped.
        override fun upsert(entity: SelfieScanEntity): Completable = insertSingle(selfieScanUpsert, entity).ignoreElement()
    }

    val selfieScanDao = object : DelayedOnboardingDatabase.SelfieScanDao {
        override fun findByKey(key: String): Maybe<String> = findModuleType(key)
        override fun findById(id: Long): Maybe<SelfieScanEntity> = findSelfieScan(id)
        // Also an INSERT OR REPLACE, so an update of an id that is not stored creates that row.
        override fun update(entity: SelfieScanEntity): Completable = insertSingle(selfieScanUpsert, entity).ignoreElement()
    }

    val selfieScanResultDao = object : DelayedOnboardingDatabase.SelfieScanResultDao {
        // No id column is listed, so the row always gets a fresh rowid, which the Single emits;
        // selfieScanId links it to its selfie_scan row.
        override fun save(entity: SelfieScanResultEntity): Single<Long> = executeInsert(
            "INSERT INTO `selfie_scan_result` (`selfieScanId`,`spoofAttempt`,`resultCode`,`error`) VALUES (?,?,?,?)",
        ) {
            bindLong(1, entity.getSelfieScanId())
            bindBoolean(2, entity.getSpoofAttempt())
            bindText(3, entity.getResultCode())
            bindNullableText(this, 4, entity.getError())
        }
    }

    val scanDao = object : DelayedOnboardingDatabase.ScanDao {
        override fun findId(scanId: Long): Single<Long> = findOnboardingId(scanId)
    }

    val reportDao = object : DelayedOnboardingDatabase.ReportDao {
        // The floats are widened to doubles for SQLite; checkId may be NULL, while status and
        // error are bound as text.
        override fun insert(report: ReportRequest): Single<Long> = executeInsert(
            "INSERT INTO `face_match_result` (`id`,`faceMatchId`,`faceMatchCertainty`,`isSuccess`,`isLiveness`,`livenessScore`,`checkId`,`status`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)",
        ) {
            bindLong(1, report.id)
            bindLong(2, report.faceMatchId)
            bindDouble(3, report.faceMatchCertainty.toDouble())
            bindBoolean(4, report.isSuccess)
            bindBoolean(5, report.isLiveness)
            bindDouble(6, report.livenessScore.toDouble())
            bindNullableText(this, 7, report.checkId)
            bindText(8, report.status)
            bindText(9, report.error)
        }
    }

    val scanTypeDao = object : DelayedOnboardingDatabase.ScanTypeDao {
        override fun findByKey(key: String): Maybe<String> = findModuleType(key)
    }

    val sessionConfigDao = object : DelayedOnboardingDatabase.SessionConfigDao {
        // Empty Maybe when no config has that id.
        override fun findById(id: Long): Maybe<SessionConfigEntity> =
            queryMaybe("SELECT * FROM session_config WHERE id = ?", { bindLong(1, id) }, ::readSessionConfig)
    }

    val idScanDao = object : DelayedOnboardingDatabase.IdScanDao {
        override fun findById(id: Long): Maybe<IdScanParams> =
            queryMaybe("SELECT * FROM id_scan WHERE id = ?", { bindLong(1, id) }, ::readIdScan)
        // Raw UPDATE instead of an adapter; the entity's completed flag goes to the isCompleted
        // column and captureType is stored by enum name.
        override fun update(params: IdScanParams): Completable = executeCompletable(
            "UPDATE `id_scan` SET `documentType` = ?, `scanSide` = ?, `frontImagePath` = ?, `backImagePath` = ?, `secondId` = ?, `captureType` = ?, `isCompleted` = ?, `isSynced` = ? WHERE `id` = ?",
        ) {
            bindText(1, params.documentType)
            bindText(2, params.scanSide)
            bindNullableText(this, 3, params.frontImagePath)
            bindNullableText(this, 4, params.backImagePath)
            bindBoolean(5, params.secondId)
            bindText(6, params.captureType.name)
            bindBoolean(7, params.completed)
            bindBoolean(8, params.isSynced)
            bindLong(9, params.id)
        }
    }

    val processIdDao = object : DelayedOnboardingDatabase.ProcessIdDao {
        // The row is mapped inline by position in the constructor: id, flipImages, isSynced.
        override fun findById(id: Long): Maybe<ProcessIdEntity> = queryMaybe("SELECT * FROM process_id WHERE id = ?", { bindLong(1, id) }) {
            ProcessIdEntity(it.getLong(getColumnIndexOrThrow(it, "id")), it.getBoolean(getColumnIndexOrThrow(it, "flipImages")),
                it.getBoolean(getColumnIndexOrThrow(it, "isSynced")))
        }
        override fun update(entity: ProcessIdEntity): Completable = executeCompletable(
            "UPDATE `process_id` SET `flipImages` = ?, `isSynced` = ? WHERE `id` = ?",
        ) { bindBoolean(1, entity.flipImages); bindBoolean(2, entity.isSynced); bindLong(3, entity.id) }
    }

    val documentScanDao = object : DelayedOnboardingDatabase.DocumentScanDao {
        override fun findById(id: Long): Maybe<DocumentScanEntity> = queryMaybe("SELECT * FROM document_scan WHERE id = ?", { bindLong(1, id) }) {
            // documentType is parsed with DocumentType.valueOf, so a stored name with no matching
            // constant throws when read.
            DocumentScanEntity(
                it.getLong(getColumnIndexOrThrow(it, "id")),
                DocumentType.valueOf(it.getText(getColumnIndexOrThrow(it, "documentType"))),
                nullableText(it, "documentPath"),
                it.getText(getColumnIndexOrThrow(it, "mimeType")),
                it.getBoolean(getColumnIndexOrThrow(it, "isSynced")),
            )
        }
        // documentPath may be NULL; documentType is written by enum name to match the valueOf on
        // read.
        override fun update(entity: DocumentScanEntity): Completable = executeCompletable(
            "UPDATE `document_scan` SET `documentType` = ?, `documentPath` = ?, `mimeType` = ?, `isSynced` = ? WHERE `id` = ?",
        ) {
            bindText(1, entity.documentType.name)
            bindNullableText(this, 2, entity.documentPath)
            bindText(3, entity.mimeType)
            bindBoolean(4, entity.isSynced)
            bindLong(5, entity.id)
        }
    }

    // ---- shared queries -------------------------------------------------------------------------

    /** The stored onboarding with this id; fails with NoSuchElementException when there is none. */
    private fun findOnboardingId(id: Long): Single<Long> =
        queryMaybe("SELECT id FROM delayed_onboarding WHERE id = ?", { bindLong(1, id) }) { it.getLong(0) }.toSingle()

    /**
     * ORDER BY id DESC LIMIT 1 picks the step recorded last. Example: session 1 has type X rows id
     * 4 (moduleId 10) and id 9 (moduleId 12), so the Maybe emits 12; with no row it completes
     * empty.
     */
    private fun findStepModuleId(sessionId: Long, type: String): Maybe<Long> = queryMaybe(
        "SELECT moduleId FROM onboarding_request WHERE sessionId = ? AND moduleTypeName = ? ORDER BY id DESC LIMIT 1",
        { bindLong(1, sessionId); bindText(2, type) },
    ) { it.getLong(0) }

    /**
     * Emits the name back only when module_type holds it.
     */
    private fun findModuleType(name: String): Maybe<String> =
        queryMaybe("SELECT name FROM module_type WHERE name = ?", { bindText(1, name) }) { it.getText(0) }

    /**
     * Shared by onboardingEntityDao and selfieScanDao, so both read selfie_scan rows the same way.
     */
    private fun findSelfieScan(id: Long): Maybe<SelfieScanEntity> =
        queryMaybe("SELECT * FROM selfie_scan WHERE id = ?", { bindLong(1, id) }, ::readSelfieScan)

    // ---- statement helpers ----------------------------------------------------------------------

    private fun <T> query(sql: String, bind: SQLiteStatement.() -> Unit, read: (SQLiteStatement) -> T): List<T> =
        performBlocking(db, true, false) { connection ->
            val statement = connection.prepare(sql)
            // Bind, then step until no row remains, calling read while the statement sits on each
            // row; the finally closes the statement even when binding or a reader throws.
            try {
                statement.bind()
                val result = mutableListOf<T>()
                while (statement.step()) {
                    result.add(read(statement))
                }
                result
            } finally {
                statement.close()
            }
        }

    /**
     * Runs the full query but keeps only the first mapped row; null, from no rows, makes the Maybe
     * complete empty, which is why T must be non-null.
     */
    private fun <T : Any> queryMaybe(sql: String, bind: SQLiteStatement.() -> Unit, read: (SQLiteStatement) -> T): Maybe<T> =
        Maybe.fromCallable { query(sql, bind, read).firstOrNull() }

    /**
     * insertAndReturnId yields the rowid SQLite assigned, or the given id when it was non-zero.
     */
    private fun <T : Any> insertSingle(adapter: EntityInsertAdapter<T>, entity: T): Single<Long> = Single.fromCallable {
        performBlocking(db, false, true) { connection -> adapter.insertAndReturnId(connection, entity) }
    }

    /**
     * The adapter's count of changed rows is ignored; zero updated rows still completes.
     */
    private fun <T : Any> updateCompletable(adapter: EntityDeleteOrUpdateAdapter<T>, entity: T): Completable = Completable.fromAction {
        performBlocking(db, false, true) { connection -> adapter.handle(connection, entity) }
    }

    /**
     * The last inserted rowid is read on the same connection inside the same transaction, so it is
     * the rowid of the row this statement just inserted.
     */
    private fun executeInsert(sql: String, bind: SQLiteStatement.() -> Unit): Single<Long> = Single.fromCallable {
        performBlocking(db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bind()
                // step on an INSERT returns no row; it is called only for its effect.
                statement.step()
            } finally {
                statement.close()
            }
            // Read after the statement is closed; the connection still reports the rowid of its
            // most recent insert.
            androidx.room.util.getLastInsertedRowId(connection)
        }
    }

    /**
     * Same as executeInsert without the rowid: the Completable completes once the statement has
     * run, and errors propagate.
     */
    private fun executeCompletable(sql: String, bind: SQLiteStatement.() -> Unit): Completable = Completable.fromAction {
        performBlocking(db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bind()
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    // ---- row readers ----------------------------------------------------------------------------

    private fun readDelayedOnboarding(s: SQLiteStatement) = DelayedOnboardingEntity(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        sessionConfigId = s.getLong(getColumnIndexOrThrow(s, "sessionConfigId")),
        flowConfigId = s.getLong(getColumnIndexOrThrow(s, "flowConfigId")),
        isCompleted = s.getBoolean(getColumnIndexOrThrow(s, "isCompleted")),
        isSynced = s.getBoolean(getColumnIndexOrThrow(s, "isSynced")),
        resultCode = nullableText(s, "resultCode"),
    )

    /**
     * validationModuleList is comma-separated text: split on commas, empty pieces dropped, each
     * name parsed with valueOf. Two names joined by a doubled comma give a list of two modules; a
     * NULL column gives null.
     */
    private fun readSessionConfig(s: SQLiteStatement) = SessionConfigEntity(
        s.getLong(getColumnIndexOrThrow(s, "id")),
        nullableText(s, "interviewId"),
        nullableText(s, "configurationId"),
        nullableText(s, "validationModuleList")?.split(',')?.filter { it.isNotEmpty() }?.map { OnboardingValidationModule.valueOf(it) },
        nullableText(s, "queueName"),
        nullableText(s, "externalId"),
        nullableText(s, "externalCustomerId"),
        nullableText(s, "externalToken"),
    )

    /**
     * moduleIndex is read as a long and narrowed to Int.
     */
    private fun readOnboardingRequest(s: SQLiteStatement) = OnboardingRequest(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        sessionId = s.getLong(getColumnIndexOrThrow(s, "sessionId")),
        moduleTypeName = s.getText(getColumnIndexOrThrow(s, "moduleTypeName")),
        moduleId = s.getLong(getColumnIndexOrThrow(s, "moduleId")),
        moduleIndex = s.getLong(getColumnIndexOrThrow(s, "moduleIndex")).toInt(),
    )

    /**
     * checkboxes come back through fromJson, so fractional numbers in the map are Floats after a
     * round trip.
     */
    private fun readCaptureRequest(s: SQLiteStatement) = CaptureRequest(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        languageConsentId = nullableText(s, "languageConsentId"),
        checkboxes = nullableText(s, "checkboxes")?.let { fromJson(it) },
        transactionId = nullableText(s, "transactionId"),
        metadata = nullableText(s, "metadata"),
        skipped = s.getBoolean(getColumnIndexOrThrow(s, "skipped")),
        isSynced = s.getBoolean(getColumnIndexOrThrow(s, "isSynced")),
        status = s.getLong(getColumnIndexOrThrow(s, "status")).toInt(),
        onboardingId = s.getLong(getColumnIndexOrThrow(s, "onboardingId")),
    )

    /**
     * matchType and the two flags map one to one from the columns written by faceMatchInsert.
     */
    private fun readFaceMatch(s: SQLiteStatement) = FaceMatchEntity(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        matchType = MatchType.valueOf(s.getText(getColumnIndexOrThrow(s, "matchType"))),
        isCompleted = s.getBoolean(getColumnIndexOrThrow(s, "isCompleted")),
        isSynced = s.getBoolean(getColumnIndexOrThrow(s, "isSynced")),
    )

    /**
     * captureType and submitMode are parsed by enum name, matching the .name bindings in the
     * selfie scan adapter.
     */
    private fun readSelfieScan(s: SQLiteStatement) = SelfieScanEntity(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        imagePath = nullableText(s, "imagePath"),
        faceCoordinates = nullableText(s, "faceCoordinates")?.let { fromJson(it) },
        captureType = CaptureType.valueOf(s.getText(getColumnIndexOrThrow(s, "captureType"))),
        isCompleted = s.getBoolean(getColumnIndexOrThrow(s, "isCompleted")),
        isSynced = s.getBoolean(getColumnIndexOrThrow(s, "isSynced")),
        submitMode = SubmitMode.valueOf(s.getText(getColumnIndexOrThrow(s, "submitMode"))),
        attempt = s.getBoolean(getColumnIndexOrThrow(s, "attempt")),
    )

    /**
     * The isCompleted column fills the completed parameter, mirroring the idScanDao update.
     */
    private fun readIdScan(s: SQLiteStatement) = IdScanParams(
        id = s.getLong(getColumnIndexOrThrow(s, "id")),
        documentType = s.getText(getColumnIndexOrThrow(s, "documentType")),
        scanSide = s.getText(getColumnIndexOrThrow(s, "scanSide")),
        frontImagePath = nullableText(s, "frontImagePath"),
        backImagePath = nullableText(s, "backImagePath"),
        secondId = s.getBoolean(getColumnIndexOrThrow(s, "secondId")),
        captureType = CaptureType.valueOf(s.getText(getColumnIndexOrThrow(s, "captureType"))),
        completed = s.getBoolean(getColumnIndexOrThrow(s, "isCompleted")),
        isSynced = s.getBoolean(getColumnIndexOrThrow(s, "isSynced")),
    )

    /**
     * getColumnIndexOrThrow throws when the column is absent from the result, so a typo in a
     * column name fails on the first row read.
     */
    private fun nullableText(s: SQLiteStatement, column: String): String? {
        val index = getColumnIndexOrThrow(s, column)
        return if (s.isNull(index)) null else s.getText(index)
    }

    /**
     * Binds SQL NULL for a null value, since bindText takes only non-null text.
     */
    private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    /** Maps (consent checkboxes, face coordinates) are kept as JSON objects. */
    private fun toJson(map: Map<*, *>): String = JSONObject(map.entries.associate { it.key.toString() to it.value }).toString()

    /**
     * Restores a map from JSON text: numbers other than Int and Long become Float, so 0.5 comes
     * back as 0.5f while 3 stays an Int.
     */
    private fun fromJson(text: String): Map<String, Any?> = JSONObject(text).let { json ->
        json.keys().asSequence().associateWith { key -> json.get(key).let { if (it is Number && it !is Int && it !is Long) it.toFloat() else it } }
    }
}
