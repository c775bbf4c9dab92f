package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess

internal class IncodeWelcome14(private val callback: IncodeWelcome.DeleteUserListener?) : (ResponseSuccess) -> Unit {
    override fun invoke(response: ResponseSuccess) = onDeleteUserResponse(response)

    private fun onDeleteUserResponse(response: ResponseSuccess) {
        // With no callback nothing happens, and the response is not even inspected.
        callback?.run {
            if (!response.isSuccess) {
                // The error value is resolved here but not passed on to the callback.
                val deleteUserError = IncodeWelcome.DeleteUserError.UNAUTHORIZED_TOKEN
            }
        }
    }
}
