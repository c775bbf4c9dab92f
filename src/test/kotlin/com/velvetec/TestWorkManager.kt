package com.velvetec

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors

/**
 * WorkManager for one test's Application: the instance an earlier test made stays in WorkManager's process-wide
 * fields (Robolectric makes a new Application per test), so it is dropped first. Its tasks and workers run on
 * background threads (its database may not be used on the main thread): plain pools, which no finalizer shuts down
 * once the instance is dropped (its last worker may still post its end to a later test's main looper).
 */
fun initTestWorkManager(app: Context) {
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName)
        .setExecutor(Executors.newFixedThreadPool(1)).setTaskExecutor(Executors.newFixedThreadPool(1)).build())
}
