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
        return (ApiIdentitiesProvider)Preconditions2.checkProvidesResult(accountSessionModule.createRetrofitFactory(okHttpClient, coreIoC));
    }

    @Override
    public ApiIdentitiesProvider get() {
        // The component's HTTP client slot holds the built OkHttpClient; the provider hands it out.
        final okhttp3.OkHttpClient client = (okhttp3.OkHttpClient)this.okHttpClient.get();
        return provide(this.accountSessionModule, () -> client, (CoreIoC)this.coreIoC.get());
    }
}
