package account.session.di;

import app.ioc.CoreIoC;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.client.OkHttpClientProvider;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies ApiIdentitiesProvider from AccountSessionModule.createRetrofitFactory; the component
 * passes sessionHttpClient, coreIoC in this order. get() asks the module for a new result on every
 * call; sharing is left to the scoped provider the component wraps it in.
 */
public final class ApiIdentitiesProviderFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory okHttpClient;
    private final Factory coreIoC;

    private ApiIdentitiesProviderFactory(AccountSessionModule accountSessionModule, Factory okHttpClient, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.okHttpClient = okHttpClient;
        this.coreIoC = coreIoC;
    }

    public static ApiIdentitiesProviderFactory create(AccountSessionModule accountSessionModule, Factory okHttpClient, Factory coreIoC) {
        return new ApiIdentitiesProviderFactory(accountSessionModule, okHttpClient, coreIoC);
    }

    public static ApiIdentitiesProvider provide(AccountSessionModule accountSessionModule, OkHttpClientProvider okHttpClient, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createRetrofitFactory(okHttpClient, coreIoC));
    }

    @Override
    public ApiIdentitiesProvider get() {
        // The HTTP client (and the bot-defense interceptor in it) is built by the component's
        // scoped slot on the first request, not when the provider is made.
        final Factory client = this.okHttpClient;
        return provide(this.accountSessionModule, () -> (okhttp3.OkHttpClient)client.get(), (CoreIoC)this.coreIoC.get());
    }
}
