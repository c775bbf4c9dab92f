/*
 * Result holder carrying a document scan pair, an error, or neither, since both default to null.
 */
package com.telrofen.welcome_obf

data class WrappedResponseDocumentScan(
	val documentScanPair: Pair<*, *>? = null,
	val error: Throwable? = null
)
