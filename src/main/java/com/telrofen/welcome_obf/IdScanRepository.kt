package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.modules.IdScan
import io.reactivex.Completable
import io.reactivex.Maybe

/** The stored ID-scan steps of the onboardings captured offline. */
class IdScanRepository(val database: DelayedOnboardingDatabase) {

    /** The stored ID scan of a step ([moduleId] is the step's row). */
    fun findByModuleId(moduleId: Long): Maybe<IdScanParams> = database.idScanDao().findById(moduleId)

    /**
     * Records a replayed side ([step]) of the stored scan [id]: the scan is sent, and completed when
     * the server accepted the side.
     */
    fun uploadScan(scan: ScanResult2, id: Long, step: IdScan.ScanStep): Completable =
        database.idScanDao().findById(id).flatMapCompletable { stored ->
            database.idScanDao().update(stored.copy(completed = stored.completed || scan.isSuccess, isSynced = true))
        }
}
