package com.telrofen.welcome_obf

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler the offline sync continues on after a stored session was set up again. */
object SchedulerProvider {
    object Holder {
        @JvmStatic
        fun scheduler(): Scheduler = Schedulers.io()
    }
}
