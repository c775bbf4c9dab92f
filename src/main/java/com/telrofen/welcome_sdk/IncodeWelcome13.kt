/*
 * Handles a failed user deletion by logging the error, choosing a DeleteUserError from the HTTP
 * status, and reporting that choice to the DeleteUserListener's onError.
 */
package com.telrofen.welcome_sdk

import logging.Logger2
import java.net.HttpURLConnection
import retrofit2.HttpException

internal class IncodeWelcome13(private val callback: IncodeWelcome.DeleteUserListener) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = onDeleteUserError(error)

    private fun onDeleteUserError(error: Throwable) {
        Logger2.instance.logFailure(error, "Couldn't delete user")

        // 403 (and a failure without a status) is an unauthorized token, 404 an unknown user.
        var deleteUserError = IncodeWelcome.DeleteUserError.UNAUTHORIZED_TOKEN
        // For example, an HttpException with status 404 becomes NOT_FOUND, while one with status
        // 500 falls through to UNKNOWN.
        if (error is HttpException && error.code() != HttpURLConnection.HTTP_FORBIDDEN) {
            deleteUserError = if (error.code() == HttpURLConnection.HTTP_NOT_FOUND) IncodeWelcome.DeleteUserError.NOT_FOUND else IncodeWelcome.DeleteUserError.UNKNOWN
        }
        callback.onError(deleteUserError)
    }
}
