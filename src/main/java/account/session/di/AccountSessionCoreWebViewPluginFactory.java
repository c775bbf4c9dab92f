/*
 * Builds the web-view session plugin for the injection graph by resolving four dependency
 * factories at call time and handing their values to the module method. create stores the module
 * and the factories. get() pulls one value from each factory, casts it to the type provide
 * expects, and delegates to provide. provide calls the module and passes the result through
 * Preconditions2.checkProvidesResult. The static provide can also be called directly by code that
 * already holds resolved values.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.bridge2.UrlLauncher;
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies AccountSessionCoreWebViewPlugin from
 * AccountSessionModule.createAccountSessionCoreWebViewPlugin; the component passes defaultScope,
 * coreIoC, sessionHandler, sessionStoreSource in this order. get() asks the module for a new
 * result on every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class AccountSessionCoreWebViewPluginFactory implements ReusableFactory {
    /**
     * Only the module is held as a plain object; the four Factory fields are asked again on every
     * get(), so whether the plugin sees shared dependencies rests on the Factory objects given to
     * create.
     */
    private final AccountSessionModule accountSessionModule;
    private final Factory coroutineScope;
    private final Factory coreIoC;
    private final Factory externalURLHandler;
    private final Factory remoteSessionCache;

    private AccountSessionCoreWebViewPluginFactory(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory coreIoC, Factory externalURLHandler, Factory remoteSessionCache) {
        this.accountSessionModule = accountSessionModule;
        this.coroutineScope = coroutineScope;
        this.coreIoC = coreIoC;
        this.externalURLHandler = externalURLHandler;
        this.remoteSessionCache = remoteSessionCache;
    }

    public static AccountSessionCoreWebViewPluginFactory create(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory coreIoC, Factory externalURLHandler, Factory remoteSessionCache) {
        return new AccountSessionCoreWebViewPluginFactory(accountSessionModule, coroutineScope, coreIoC, externalURLHandler, remoteSessionCache);
    }

    public static AccountSessionCoreWebViewPlugin provide(AccountSessionModule accountSessionModule, CoroutineScope coroutineScope, CoreIoC coreIoC, UrlLauncher externalURLHandler, RequestCache remoteSessionCache) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createAccountSessionCoreWebViewPlugin(coroutineScope, coreIoC, externalURLHandler, remoteSessionCache));
    }

    @Override
    public AccountSessionCoreWebViewPlugin get() {
        // Java evaluates these arguments left to right, so the factories are queried scope first
        // and cache last; a factory yielding the wrong type fails here with ClassCastException
        // rather than at create.
        return provide(this.accountSessionModule, (CoroutineScope)this.coroutineScope.get(), (CoreIoC)this.coreIoC.get(), (UrlLauncher)this.externalURLHandler.get(), (RequestCache)this.remoteSessionCache.get());
    }
}
