/*
 * Declares the Room schema for onboardings kept on the device until they are synced: thirteen
 * entity tables, a set of DAO interfaces for the session, its steps and each step's data, and
 * abstract accessors that hand those DAOs out. The interfaces only declare signatures;
 * DelayedOnboardingDatabase_Daos_Impl holds an object implementing each one, and those run their
 * SQL only when the returned Rx source is subscribed. A step is tied to its stored session through
 * onboarding_request rows (sessionId, moduleTypeName, moduleId), so step data is found again by
 * looking up its id there by session and type.
 */
package com.telrofen.welcome_sdk.data.local.db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.RoomDatabase
import com.telrofen.welcome_obf.CaptureRequest
import com.telrofen.welcome_obf.ConsentResultEntity
import com.telrofen.welcome_obf.DelayedOnboardingEntity
import com.telrofen.welcome_obf.DocumentScanEntity
import com.telrofen.welcome_obf.FaceMatchEntity
import com.telrofen.welcome_obf.IdScanParams
import com.telrofen.welcome_obf.ModuleTypeEntity
import com.telrofen.welcome_obf.OnboardingRequest
import com.telrofen.welcome_obf.ProcessIdEntity
import com.telrofen.welcome_obf.ReportRequest
import com.telrofen.welcome_obf.SelfieScanEntity
import com.telrofen.welcome_obf.SelfieScanResultEntity
import com.telrofen.welcome_obf.SessionConfigEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The encrypted database of onboardings captured offline (CAPTURE_ONLY mode): stored sessions,
 * their steps and each step's data, kept until a sync sends them.
 */
@Database(
    entities = [DelayedOnboardingEntity::class, SessionConfigEntity::class, ModuleTypeEntity::class, OnboardingRequest::class,
        CaptureRequest::class, ConsentResultEntity::class, FaceMatchEntity::class, ReportRequest::class, SelfieScanEntity::class,
        SelfieScanResultEntity::class, IdScanParams::class, ProcessIdEntity::class, DocumentScanEntity::class],
    version = 1,
)
/**
 * The implementation's SQL names tables and columns as literal strings and reads them with
 * getColumnIndexOrThrow, so renaming an entity field or table here has to be mirrored there, or
 * reads throw.
 */
abstract class DelayedOnboardingDatabase : RoomDatabase() {

    /**
     * Rows of the combined_consent table; insert emits the new row id, and findById completes
     * empty when no row has that id.
     */
    @Dao
    interface CaptureRequestDao {
        fun insert(request: CaptureRequest): Single<Long>
        fun findById(id: Long): Maybe<CaptureRequest>
        fun update(request: CaptureRequest): Completable
    }

    /**
     * getCapture reaches the consent through the session's onboarding_request row of the
     * COMBINED_CONSENT type; observeStateFor writes the request back with the same UPDATE that
     * CaptureRequestDao.update uses and emits nothing.
     */
    @Dao
    interface CaptureDao {
        fun getCapture(sessionId: Long): Maybe<CaptureRequest>
        fun observeStateFor(request: CaptureRequest): Completable
    }

    /**
     * Implemented as a presence check: the Single emits the given id back when a
     * delayed_onboarding row with that id exists, and fails when there is none.
     */
    @Dao
    interface SessionDao {
        /** The stored session of a capture session. */
        fun findSessionId(scanSessionId: Long): Single<Long>
    }

    /**
     * findName emits the type string back only if module_type already holds it, so it works as an
     * existence test.
     */
    @Dao
    interface ModuleDao {
        fun findName(type: String): Maybe<String>
    }

    /**
     * Unlike every other DAO here, insertAll is not Rx: it blocks the calling thread, and a name
     * that is already stored is replaced.
     */
    @Dao
    internal interface ModuleTypeDao {
        fun insertAll(modules: Array<ModuleTypeEntity>)
    }

    @Dao
    interface ConsentResultDao {
        fun insert(entity: ConsentResultEntity): Single<Long>
    }

    /**
     * markCompleted copies a consent_result's resultCode onto the onboarding; loadPending lists
     * unsynced onboardings in id order; finish sets both the completed and synced flags.
     */
    @Dao
    interface OnboardingStateDao {
        fun markCompleted(onboardingId: Long, resultId: Long): Completable
        fun loadPending(): Single<List<DelayedOnboardingEntity>>
        fun finish(onboardingId: Long): Completable
    }

    @Dao
    interface SessionConfigDao {
        fun findById(id: Long): Maybe<SessionConfigEntity>
    }

    @Dao
    interface IdScanDao {
        fun findById(id: Long): Maybe<IdScanParams>
        fun update(params: IdScanParams): Completable
    }

    @Dao
    interface ProcessIdDao {
        fun findById(id: Long): Maybe<ProcessIdEntity>
        fun update(entity: ProcessIdEntity): Completable
    }

    @Dao
    interface DocumentScanDao {
        fun findById(id: Long): Maybe<DocumentScanEntity>
        fun update(entity: DocumentScanEntity): Completable
    }

    /**
     * This interface, RequestDao and OnboardingDao.save all insert through the same
     * onboarding_request adapter, and their lookups return the moduleId of the newest matching
     * row.
     */
    @Dao
    interface OnboardingRequestDao {
        fun insert(request: OnboardingRequest): Completable
        fun findId(sessionId: Long, type: String): Maybe<Long>
        fun findBySession(sessionId: Long): Maybe<List<OnboardingRequest>>
    }

    @Dao
    interface RequestDao {
        fun insert(request: OnboardingRequest): Completable
        fun findOnboardingId(delayedId: Long, type: String): Maybe<Long>
    }

    @Dao
    interface SelfieSessionDao {
        fun findById(selfieSessionId: Long): Single<Long>
    }

    @Dao
    interface OnboardingDao {
        fun findByIdAndType(sessionId: Long, type: String): Maybe<Long>
        fun save(request: OnboardingRequest): Completable
        fun insert(entity: FaceMatchEntity): Single<Long>
        fun findById(id: Long): Maybe<FaceMatchEntity>
        fun update(entity: FaceMatchEntity): Completable
    }

    /**
     * upsert, like SelfieScanDao.update, is an INSERT OR REPLACE, so writing an id that is not
     * stored creates the row instead of doing nothing.
     */
    @Dao
    interface OnboardingEntityDao {
        fun insert(entity: SelfieScanEntity): Single<Long>
        fun findById(id: Long): Maybe<SelfieScanEntity>
        fun upsert(entity: SelfieScanEntity): Completable
    }

    @Dao
    interface SelfieScanDao {
        fun findByKey(key: String): Maybe<String>
        fun findById(id: Long): Maybe<SelfieScanEntity>
        fun update(entity: SelfieScanEntity): Completable
    }

    @Dao
    interface SelfieScanResultDao {
        fun save(entity: SelfieScanResultEntity): Single<Long>
    }

    @Dao
    interface ScanDao {
        fun findId(scanId: Long): Single<Long>
    }

    @Dao
    interface ReportDao {
        fun insert(report: ReportRequest): Single<Long>
    }

    @Dao
    interface ScanTypeDao {
        fun findByKey(key: String): Maybe<String>
    }

    /**
     * The accessors have no shown bodies beyond these signatures; moduleTypeDao is internal, like
     * the interface it returns.
     */
    abstract fun captureRequestDao(): CaptureRequestDao
    abstract fun captureDao(): CaptureDao
    abstract fun sessionDao(): SessionDao
    abstract fun moduleDao(): ModuleDao
    internal abstract fun moduleTypeDao(): ModuleTypeDao
    abstract fun consentResultDao(): ConsentResultDao
    abstract fun onboardingStateDao(): OnboardingStateDao
    abstract fun onboardingRequestDao(): OnboardingRequestDao
    abstract fun requestDao(): RequestDao
    abstract fun selfieSessionDao(): SelfieSessionDao
    abstract fun onboardingDao(): OnboardingDao
    abstract fun onboardingEntityDao(): OnboardingEntityDao
    abstract fun selfieScanDao(): SelfieScanDao
    abstract fun selfieScanResultDao(): SelfieScanResultDao
    abstract fun scanDao(): ScanDao
    abstract fun reportDao(): ReportDao
    abstract fun scanTypeDao(): ScanTypeDao
    abstract fun sessionConfigDao(): SessionConfigDao
    abstract fun idScanDao(): IdScanDao
    abstract fun processIdDao(): ProcessIdDao
    abstract fun documentScanDao(): DocumentScanDao
}
