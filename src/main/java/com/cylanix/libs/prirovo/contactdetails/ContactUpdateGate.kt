/*
 * Answers true when any status is NEEDS_UPDATE or UNSET, until clear() is called, after which it
 * answers false.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.user.ContactDetailStatus
import com.cylanix.core.libs.account.contract.ContactStatus
import java.util.concurrent.atomic.AtomicBoolean

internal class ContactUpdateGate : ContactDetailsValidator {
    private val cancelled = AtomicBoolean(false)

    /**
     * One-way: no method sets the flag back to false.
     */
    override fun clear() = cancelled.set(true)

    override fun isValid(statuses: List<ContactDetailStatus>): Boolean {
        if (cancelled.get()) return false
        // An empty list gives false.
        return statuses.any { status ->
            status.status == ContactStatus.NEEDS_UPDATE ||
                status.status == ContactStatus.UNSET
        }
    }
}
