package com.telrofen.welcome_obf

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The computation scheduler of the SDK's Rx chains. */
object ComputationSchedulers {
    object Default {
        @JvmStatic
        fun computation(): Scheduler = Schedulers.computation()
    }
}
