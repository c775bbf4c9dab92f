package app.user

import com.cylanix.core.libs.account.contract.UserStatus

/** What the account is allowed to do, from the account policy service. */
data class AccountPolicy(
    val userId: Int?,
    val userStatus: UserStatus?,
    val playerLevel: String?,
    val statusReason: String?,
    val deniedActionsForReason: List<String>,
    val isActionAllowedByAccount: Boolean,
) {
    val status: UserStatus?
        get() = userStatus

    val actionAllowedByAccount: Boolean
        get() = isActionAllowedByAccount
}
