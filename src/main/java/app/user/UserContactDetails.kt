/*
 * Pairs a User with its contact detail statuses, which may be null.
 */
package app.user

data class UserContactDetails(
    val user: User,
    val contactDetailStatuses: List<ContactDetailStatus>?,

)
