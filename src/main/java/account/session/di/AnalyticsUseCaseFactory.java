/*
 * Builds the AnalyticsUseCase through AccountSessionModule.createAnalyticsUseCase from a
 * DeviceMarkerLookup, an AccountLogger, a CoreIoC and a coroutine scope. create() only stores the
 * four input factories. get() resolves them in parameter order, casts each one and passes them to
 * the static provideAnalyticsUseCase, which makes the module call and applies the Preconditions2
 * check.
 */
package account.session.di;

import com.cylanix.core.libs.accountcommon.usecase.AccountLogger;
import com.cylanix.core.libs.accountsession.usecase.AnalyticsUseCase;
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerLookup;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import app.ioc.CoreIoC;

public final class AnalyticsUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory deviceMarkerLookup;
    private final Factory accountLogger;
    private final Factory coreIoC;
    /**
     * Resolved as a kotlinx.coroutines.CoroutineScope; SessionComponent passes its defaultScope
     * provider here.
     */
    private final Factory scope;

    private AnalyticsUseCaseFactory(AccountSessionModule accountSessionModule, Factory deviceMarkerLookup, Factory accountLogger, Factory coreIoC, Factory scope) {
        this.accountSessionModule = accountSessionModule;
        this.deviceMarkerLookup = deviceMarkerLookup;
        this.accountLogger = accountLogger;
        this.coreIoC = coreIoC;
        this.scope = scope;
    }

    public static AnalyticsUseCaseFactory create(AccountSessionModule accountSessionModule, Factory deviceMarkerLookup, Factory accountLogger, Factory coreIoC, Factory scope) {
        return new AnalyticsUseCaseFactory(accountSessionModule, deviceMarkerLookup, accountLogger, coreIoC, scope);
    }

    public static AnalyticsUseCase provideAnalyticsUseCase(AccountSessionModule accountSessionModule, DeviceMarkerLookup deviceMarkerLookup, AccountLogger accountLogger, CoreIoC coreIoC, kotlinx.coroutines.CoroutineScope scope) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createAnalyticsUseCase(deviceMarkerLookup, accountLogger, coreIoC, scope));
    }

    @Override
    public AnalyticsUseCase get() {
        // The argument order must match provideAnalyticsUseCase: deviceMarkerLookup,
        // accountLogger, coreIoC, then scope. Swapping two factories still compiles, but the first
        // get() fails with a ClassCastException.
        return provideAnalyticsUseCase(this.accountSessionModule, (DeviceMarkerLookup)this.deviceMarkerLookup.get(), (AccountLogger)this.accountLogger.get(), (CoreIoC)this.coreIoC.get(), (kotlinx.coroutines.CoroutineScope)this.scope.get());
    }
}
