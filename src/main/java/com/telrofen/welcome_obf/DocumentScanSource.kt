package com.telrofen.welcome_obf

import io.reactivex.a_2
import io.reactivex.e_2
import io.reactivex.v_2

interface DocumentScanSource {
		fun toCompletable(): a_2 {
				// When skipped, getSource and buildCompletable are never called.
				return if (isSkipped()) {
						a_2.h()
				} else {
						// each item emitted by the source is mapped to its own completable
						val mapper: (Any) -> e_2 = { buildCompletable(it) }
						getSource().t(mapper)
				}
		}

		fun buildCompletable(it: Any): a_2
		fun isSkipped(): Boolean
		fun getSource(): v_2<Any>
}
