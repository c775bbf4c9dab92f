package com.cylanix.libs.prirovo.contactdetails;

import environment.AppDomain;
import kotlin.coroutines.Continuation;
import app.user.Session;

/**
 * Both methods share one signature and the suspend form, so only the name tells them apart.
 */
public interface ContactDetailsSubmitter {

    Object submitContactDetails(Session session, AppDomain appDomain, Continuation continuation);

    Object updateContactDetails(Session session, AppDomain appDomain, Continuation continuation);
}
