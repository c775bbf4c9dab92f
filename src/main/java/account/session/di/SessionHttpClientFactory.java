/*
 * Supplies the session's OkHttpClient by passing three Interceptor objects to
 * FaceStage.sessionHttpClient. The interceptors are resolved from their factories only when get()
 * runs, in the order first, second, third.
 */
package account.session.di;

import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class SessionHttpClientFactory implements ReusableFactory {
    private final FaceStage faceStage;
    private final Factory firstInterceptor;
    private final Factory secondInterceptor;
    private final Factory thirdInterceptor;

    private SessionHttpClientFactory(FaceStage faceStage, Factory firstInterceptor, Factory secondInterceptor, Factory thirdInterceptor) {
        this.faceStage = faceStage;
        this.firstInterceptor = firstInterceptor;
        this.secondInterceptor = secondInterceptor;
        this.thirdInterceptor = thirdInterceptor;
    }

    public static SessionHttpClientFactory create(FaceStage faceStage, Factory firstInterceptor, Factory secondInterceptor, Factory thirdInterceptor) {
        return new SessionHttpClientFactory(faceStage, firstInterceptor, secondInterceptor, thirdInterceptor);
    }

    public static OkHttpClient provideSessionHttpClient(FaceStage faceStage, Interceptor firstInterceptor, Interceptor secondInterceptor, Interceptor thirdInterceptor) {
        return Preconditions2.checkProvidesResult(faceStage.sessionHttpClient(firstInterceptor, secondInterceptor, thirdInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // All three factories are cast to okhttp3.Interceptor. SessionComponent fills the slots,
        // in order, with uuidSource, nativeMap and requestInterceptor, so each of those must yield
        // an Interceptor.
        return provideSessionHttpClient(this.faceStage, (Interceptor)this.firstInterceptor.get(), (Interceptor)this.secondInterceptor.get(), (Interceptor)this.thirdInterceptor.get());
    }
}
