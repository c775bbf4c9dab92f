/*
 * Produces the refresh-session use case by gathering five resolved dependencies and handing them
 * to the module. get() asks each stored Factory for its value, casts it, and calls the static
 * provide. provide forwards to createRefreshSessionUseCase and returns the result through
 * Preconditions2.checkProvidesResult. No value is cached here, so each get() repeats the whole
 * lookup.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.product.DateFormatter;
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector;
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies RefreshSessionUseCase from AccountSessionModule.createRefreshSessionUseCase; the
 * component passes apiIdentitiesProvider, coroutineScope, userDataSource, coreIoC, tokenProvider
 * in this order. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class ApiSessionFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    /**
     * Each field is typed only as Factory; the real type is fixed by the cast in get(), so the
     * retrofitFactory slot must yield an ApiIdentitiesProvider and the dateFormatter slot a
     * DateFormatter.
     */
    private final Factory retrofitFactory;
    private final Factory coroutineScope;
    private final Factory dateFormatter;
    private final Factory coreIoC;
    private final Factory sessionApiProtector;

    private ApiSessionFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope, Factory dateFormatter, Factory coreIoC, Factory sessionApiProtector) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
        this.coroutineScope = coroutineScope;
        this.dateFormatter = dateFormatter;
        this.coreIoC = coreIoC;
        this.sessionApiProtector = sessionApiProtector;
    }

    /**
     * The constructor is private, so create is the only way to build this factory; the argument
     * order here must match the constructor and the fields, since all five dependency slots share
     * the same Factory type and a swap would still compile.
     */
    public static ApiSessionFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope, Factory dateFormatter, Factory coreIoC, Factory sessionApiProtector) {
        return new ApiSessionFactory(accountSessionModule, retrofitFactory, coroutineScope, dateFormatter, coreIoC, sessionApiProtector);
    }

    public static RefreshSessionUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory, CoroutineScope coroutineScope, DateFormatter dateFormatter, CoreIoC coreIoC, SessionApiProtector sessionApiProtector) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createRefreshSessionUseCase(retrofitFactory, coroutineScope, dateFormatter, coreIoC, sessionApiProtector));
    }

    @Override
    public RefreshSessionUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get(), (CoroutineScope)this.coroutineScope.get(), (DateFormatter)this.dateFormatter.get(), (CoreIoC)this.coreIoC.get(), (SessionApiProtector)this.sessionApiProtector.get());
    }
}
