package com.telrofen.welcome_obf

import io.reactivex.Completable

/** One stored step replayed to the server during the offline sync. */
interface Operation {
    fun execute(): Completable
}
