package com.telrofen.welcome_obf

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

interface DocumentScanSource<T : Any> : Operation {
		/** A stored step replays as its source's upload, then the local record of it. */
		override fun execute(): Completable = toCompletable()

		fun toCompletable(): Completable {
				// When skipped, getSource and buildCompletable are never called.
				return if (isSkipped()) {
						Completable.complete()
				} else {
						// each item emitted by the source is mapped to its own completable
						val mapper: (T) -> CompletableSource = { buildCompletable(it) }
						getSource().flatMapCompletable(mapper)
				}
		}

		fun buildCompletable(it: T): Completable

		fun isSkipped(): Boolean

		fun getSource(): Single<T>
}
