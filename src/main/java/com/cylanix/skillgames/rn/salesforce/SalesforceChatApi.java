package com.cylanix.skillgames.rn.salesforce;

import kotlin.coroutines.Continuation;

/**
 * Salesforce chat operations; the suspending ones take a Kotlin continuation.
 */
public interface SalesforceChatApi {
    Object configure(SalesforceEnvironment environment, Continuation continuation);

    Object clearData(Continuation continuation);

    boolean isReady();

    void openChat(String caseId);

    void setIdentifier(String conversationId);
}
