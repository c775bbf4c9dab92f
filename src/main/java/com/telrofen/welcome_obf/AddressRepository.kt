package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import io.reactivex.Maybe

/** The stored selfie steps of the onboardings captured offline, read and marked sent by the sync. */
class AddressRepository(val database: DelayedOnboardingDatabase) {

    /** The stored selfie of a step ([moduleId] is the step's row). */
    fun findByModuleId(moduleId: Long): Maybe<SelfieScanEntity> = database.onboardingEntityDao().findById(moduleId)
}
