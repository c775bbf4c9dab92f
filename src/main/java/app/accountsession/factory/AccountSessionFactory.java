package app.accountsession.factory;

import com.cylanix.core.libs.accountsession.usecase.StartSessionUseCase;

/**
 * The account session factory provides the StartSessionUseCase to the feature.
 * The feature should just interact with the {@link StartSessionUseCase} Interface
 */
public interface AccountSessionFactory {
    /**
     * Implementations decide whether each call returns a fresh use case or a shared one.
     */
    StartSessionUseCase create();
}
