package common

/** Settles a promise that JS answered: (promise uuid, success, the answer or the error text). */
typealias ResolveCallback = (promiseUUID: String, success: Boolean, data: String) -> Unit
