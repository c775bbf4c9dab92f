package app.user

/**
 * contactDetailStatuses is nullable, so null and an empty list compare unequal.
 */
internal data class UserContactDetails(
    val user: User,
    val contactDetailStatuses: List<*>?,

)
