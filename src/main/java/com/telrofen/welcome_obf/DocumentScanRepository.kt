package com.telrofen.welcome_obf

/** Reads the stored document step through the obfuscated dispatcher the sync calls. */
object DocumentScanRepository {
    /** args: the step repository (DelayedOnboardingRepository2) and the step's module id; selector sum 2. */
    @JvmStatic
    fun dispatch(first: Int, keyA: Int, keyB: Int, keyC: Int, second: Int, keyD: Int, args: Array<Any?>): Any? =
        when (first + second) {
            2 -> (args[0] as DelayedOnboardingRepository2).database.documentScanDao().findById(args[1] as Long)
            else -> throw IllegalArgumentException("No DocumentScanRepository operation for selector " + (first + second))
        }
}
