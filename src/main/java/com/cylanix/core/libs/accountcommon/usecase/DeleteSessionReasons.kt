/*
 * Reasons for deleting a session; toString returns the value, so interpolating EXPIRY_TIMER yields
 * expiry_timer.
 */
package com.cylanix.core.libs.accountcommon.usecase

enum class DeleteSessionReasons(val value:String) {
    EXPIRY_TIMER("expiry_timer"),
    ACCOUNT_401("401_within_account"),
    ERROR("error"),
    USER_INACTIVE_REFRESH_SKIPPED("user_inactive_refresh_skipped"),
    OTHER("other");

    override fun toString(): String {
        return this.value
    }
}
