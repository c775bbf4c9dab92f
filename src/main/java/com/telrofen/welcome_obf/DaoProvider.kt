/*
 * Builds repository objects that each wrap the DelayedOnboardingDatabase the caller passes in,
 * with createSyncRepository also handing over the Application. Every factory constructs a new
 * instance per call and caches nothing, so callers that need one shared repository must hold on to
 * it. The companion counters are shared by all DaoProvider instances, and each factory writes one
 * of them after construction.
 */
package com.telrofen.welcome_obf

import android.app.Application
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase

class DaoProvider {
    companion object {
        private var counter = 0
        private var state = 1
    }

    fun createPrimaryRepository(database: DelayedOnboardingDatabase): AddressRepository {
        // A separate AddressRepository per call; two calls with the same database give two objects
        // over one database.
        val repository = AddressRepository(database)
        val m = counter.plus(25)
        state = m.rem(128)
        return repository
    }

    fun createSyncRepository(
        database: DelayedOnboardingDatabase, context: Application
    ): OnboardingRepository {
        // The only factory that needs the Application besides the database.
        val repository = OnboardingRepository(database, context)
        val m = state.plus(81)
        counter = m.rem(128)
        if (m % 2 != 0) throw NullPointerException()
        return repository
    }

    fun createSecondaryRepository(database: DelayedOnboardingDatabase): DelayedOnboardingRepository2 {
        val repository = DelayedOnboardingRepository2(database)
        val m = counter.plus(57)
        state = m.rem(128)
        if (m % 2 == 0) throw NullPointerException()
        return repository
    }

    fun createTertiaryRepository(database: DelayedOnboardingDatabase): IdScanRepository {
        val repository = IdScanRepository(database)
        val m = counter.plus(51)
        state = m.rem(128)
        if (m % 2 == 0) throw NullPointerException()
        return repository
    }

    fun createQuaternaryRepository(database: DelayedOnboardingDatabase): OnboardingSubmitter {
        val repository = OnboardingSubmitter(database)
        val m = counter.plus(3)
        state = m.rem(128)
        return repository
    }

    fun createQuinaryRepository(database: DelayedOnboardingDatabase): DelayedOnboardingRepository {
        val repository = DelayedOnboardingRepository(database)
        val m = state.plus(57)
        counter = m.rem(128)
        return repository
    }

}
