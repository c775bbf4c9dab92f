package com.cylanix.libs.prirovo.contactdetails

import app.user.ContactDetailStatus

interface ContactDetailsValidator {

    fun clear()

    fun isValid(statuses: List<ContactDetailStatus>): Boolean
}
