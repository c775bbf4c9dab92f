package com.telrofen.welcome_obf

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The IO scheduler of the SDK's Rx chains. */
object IoSchedulers {
    object Default {
        @JvmStatic
        fun io(): Scheduler = Schedulers.io()
    }
}
