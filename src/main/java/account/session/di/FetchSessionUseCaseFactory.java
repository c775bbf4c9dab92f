/*
 * Supplies the use case that fetches an earlier session. get() resolves an ApiIdentitiesProvider,
 * a CoroutineScope and the core container from their factories and passes them to provide. provide
 * calls createGetPriorSessionUseCase and returns the result through
 * Preconditions2.checkProvidesResult. Nothing is stored between calls.
 */
package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountsession.usecase.FetchSessionUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies FetchSessionUseCase from AccountSessionModule.createGetPriorSessionUseCase; the
 * component passes apiIdentitiesProvider, defaultScope, coreIoC in this order. get() asks the
 * module for a new result on every call; sharing is left to the scoped provider the component
 * wraps it in.
 */
public final class FetchSessionUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    /**
     * The field names follow the constructor parameters rather than the types; retrofitFactory
     * must yield an ApiIdentitiesProvider, as the cast in get() demands.
     */
    private final Factory retrofitFactory;
    private final Factory coroutineScope;
    private final Factory coreIoC;

    private FetchSessionUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
        this.coroutineScope = coroutineScope;
        this.coreIoC = coreIoC;
    }

    public static FetchSessionUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope, Factory coreIoC) {
        return new FetchSessionUseCaseFactory(accountSessionModule, retrofitFactory, coroutineScope, coreIoC);
    }

    public static FetchSessionUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory, CoroutineScope coroutineScope, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createGetPriorSessionUseCase(retrofitFactory, coroutineScope, coreIoC));
    }

    @Override
    public FetchSessionUseCase get() {
        // Each call asks all three factories once, in argument order, so the use case gets
        // whatever scope and provider those factories hand out at that moment.
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get(), (CoroutineScope)this.coroutineScope.get(), (CoreIoC)this.coreIoC.get());
    }
}
