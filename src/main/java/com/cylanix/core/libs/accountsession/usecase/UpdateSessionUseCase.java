package com.cylanix.core.libs.accountsession.usecase;

import com.cylanix.core.libs.accountsession.store.CancellableUseCase;

import java.util.Map;

import app.config3.AppDomain2;
import app.user.SessionHint;

import kotlinx.coroutines.U_2;

public interface UpdateSessionUseCase extends CancellableUseCase {

    /**
     * This method does not suspend. The Map parameter is raw, so its key and value types are not
     * checked.
     */
    U_2 updateSession(
            SessionHint sessionHint,
            String status,
            Map requestCorrelationId,
            String firstName,
            AppDomain2 origin
    );
}
