/*
 * Sends the session token and a domain tag to the contact-details status endpoints. A non-2xx
 * response is reported to observability as ContactDetailsFailed, and then an IllegalStateException
 * is thrown. Exceptions raised by the call itself propagate without that report.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.config3.AppDomain2 as AppDomain
import app.user.Session
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener

class ContactDetailsStatusClient(
    private val factory: ContactDetailsApiFactory,
    private val observability: ObservabilityListener,
) : ContactDetailsSubmitter {

    /**
     * Posts to the dismiss endpoint.
     */
    override suspend fun submitContactDetails(session: Session, appDomain: AppDomain?) {
        val api = factory.createService(ContactDetailsApi::class.java)
        val tag = NetworkRequestTag(appDomain = appDomain)
        val response = api.dismiss(authToken = session.token, tag = tag)
        // isSuccessful covers codes 200 through 299.
        if (response.isSuccessful) return
        observability.onEvent(
            LogEntry.ContactDetailsFailed(
                endpoint = "POST contact-details-status/dismiss",
                statusCode = response.code(),
            ),
        )
        // check(false) always throws, with a message such as "dismiss failed with 500" for a 500
        // response.
        check(false) { "dismiss failed with ${response.code()}" }
    }

    /**
     * Posts to the confirm endpoint.
     */
    override suspend fun updateContactDetails(session: Session, appDomain: AppDomain?) {
        val api = factory.createService(ContactDetailsApi::class.java)
        val tag = NetworkRequestTag(appDomain = appDomain)
        val response = api.confirm(authToken = session.token, tag = tag)
        if (response.isSuccessful) return
        observability.onEvent(
            LogEntry.ContactDetailsFailed(
                endpoint = "POST contact-details-status/confirm",
                statusCode = response.code(),
            ),
        )
        check(false) { "confirm failed with ${response.code()}" }
    }
}
