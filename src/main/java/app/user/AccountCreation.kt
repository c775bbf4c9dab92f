package app.user

/** When the account was created, as the server wrote it (UTC). */
data class AccountCreation(
    val createdDateUtc: String,
) {
    val created: String
        get() = createdDateUtc
}
