package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The stored selfie steps of the onboardings captured offline: read by the sync, and once a
 * selfie's upload was replayed, its outcome is stored and the selfie marked sent.
 */
class AddressRepository(val database: DelayedOnboardingDatabase) : UploadResultProcessor {

    /** The stored selfie of a step ([moduleId] is the step's row). */
    fun findByModuleId(moduleId: Long): Maybe<SelfieScanEntity> = database.onboardingEntityDao().findById(moduleId)

    override fun invoke(result: UploadResult, id: Long): Completable =
        database.selfieScanResultDao().save(
            SelfieScanResultEntity(id, false, if (result.isSuccess) "SUCCESS" else "ERROR", result.error?.message),
        ).flatMapCompletable {
            database.selfieScanDao().findById(id).flatMapCompletable { database.selfieScanDao().update(it.copy(isSynced = true)) }
        }
}
