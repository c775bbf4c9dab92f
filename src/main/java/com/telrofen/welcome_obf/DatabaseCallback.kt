/*
 * Seeds the module_type table when Room first creates the database. Six module names are built
 * from ScanType values and inserted on an I/O thread through the DAO of the delayed onboarding
 * database.
 */
package com.telrofen.welcome_obf

import androidx.room.RoomDatabase
import com.telrofen.welcome_sdk.IncodeWelcome
import androidx.sqlite.db.SupportSQLiteDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class DatabaseCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        // The insert runs asynchronously, so onCreate can return before any rows are written.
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

        // fromAction defers the insert until subscription, and subscribeOn(Schedulers.io()) keeps
        // the database write off the calling thread.
        io.reactivex.Completable.fromAction { syncModules(modules) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun syncModules(modules: Array<ModuleTypeEntity>) {
        // The rows are written through the DAO from WelcomeDatabaseProvider, not through the db
        // handle passed to onCreate.
        WelcomeDatabaseProvider.getDelayedOnboardingDatabase(IncodeWelcome.instance.application).moduleTypeDao().insertAll(modules)
    }
}
