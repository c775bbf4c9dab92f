package app.user

import com.cylanix.core.libs.account.contract.ContactStatus

/** Whether one of the user's contact details (email, phone ...) is current. */
data class ContactDetailStatus(
    val contactType: String,
    val status: ContactStatus,
    val value: String?,
    val label: String?,
)
