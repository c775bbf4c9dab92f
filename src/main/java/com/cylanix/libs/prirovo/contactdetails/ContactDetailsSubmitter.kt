package com.cylanix.libs.prirovo.contactdetails

import app.config3.AppDomain2 as AppDomain
import app.user.Session

/**
 * Both methods share one signature and the suspend form, so only the name tells them apart.
 */
interface ContactDetailsSubmitter {

    suspend fun submitContactDetails(session: Session, appDomain: AppDomain?)

    suspend fun updateContactDetails(session: Session, appDomain: AppDomain?)
}
