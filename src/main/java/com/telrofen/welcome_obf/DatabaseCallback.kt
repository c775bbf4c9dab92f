package com.telrofen.welcome_obf

import androidx.room.RoomDatabase
import com.telrofen.welcome_sdk.IncodeWelcome
import database.SqlDatabase
import mainthread.MainThreadSchedulers
import workers.BackgroundSchedulers

internal class DatabaseCallback : RoomDatabase.b_2() {
    override fun b(db: SqlDatabase) {
        super.b(db)
        // Module rows are written after the superclass handling of this callback.
        enqueueModuleDownloads()
    }

    private fun enqueueModuleDownloads() {
        val modules = arrayOf(
            ModuleTypeEntity(ScanType.ID_SCAN.pulseOffset()),
            ModuleTypeEntity(ScanType.PROCESS_ID.pulseOffset()),
            ModuleTypeEntity(ScanType.SELFIE_SCAN.pulseOffset()),
            ModuleTypeEntity(ScanType.DOCUMENT_SCAN.pulseOffset()),
            ModuleTypeEntity(ScanType.FACE_MATCH.pulseOffset()),
            ModuleTypeEntity(ScanType.COMBINED_CONSENT.pulseOffset())
        )

        // The insert runs on the background scheduler, and the result is delivered on the main
        // thread.
        io.reactivex.a_2.u { syncModules(modules) }
            .H(BackgroundSchedulers.background())
            .z(MainThreadSchedulers.mainThread())
            .D()
    }

    private fun syncModules(modules: Array<ModuleTypeEntity>) {
        // Inserts the six module rows built above in one call.
        IncodeWelcome.instance.delayedOnboardingRepositoryComponent.moduleTypeDao().insertAll(modules)
    }
}
