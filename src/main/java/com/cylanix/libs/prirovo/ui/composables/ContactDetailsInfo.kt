package com.cylanix.libs.prirovo.ui.composables

import app.user.ContactDetailStatus

/** What the verify-contact-details sheet shows: the user's contact details and their statuses. */
data class ContactDetailsInfo(val details: List<ContactDetailStatus>)
