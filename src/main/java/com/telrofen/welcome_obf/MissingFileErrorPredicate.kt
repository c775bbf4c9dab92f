/*
 * Decides which operation errors the sync may ignore: completeOperation turns bad-request and
 * missing-file failures into normal completion.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError

internal object MissingFileErrorPredicate : (Throwable) -> Boolean {
    override fun invoke(predicate: Throwable) = isMissingFileError(predicate)

    private fun isMissingFileError(error: Throwable): Boolean {
        return error.isBadRequestError() || error is MissingFileException
    }
}
