package com.cylanix.skillgames.rn.cpe

/**
 * Suspending CPE setup step; may fail when a type is already registered.
 */
interface CpeSetup {
    suspend fun run()
}
