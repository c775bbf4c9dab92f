/*
 * Plain factory methods that the session graph calls to build its storage, HTTP and login-page
 * objects. The class has no fields, and every call builds a fresh object except
 * localSessionPreferences. permitTracker takes a LocalSessionPreferences as its last argument, the
 * same type localSessionPreferences returns, and wraps it with the crypto pieces in an
 * AccountSessionStorage.
 */
package account.session.di

import app.crypto.CipherProvider
import app.crypto.CipherTransform
import app.crypto.KeyProvider
import app.ioc.CoreIoC
import app.session.storage.AccountSessionStorage
import app.session.storage.PermitTracker
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import com.cylanix.core.libs.accountsession.store.SharedPrefsInactivityManager
import com.cylanix.core.libs.accountsession.usecase.GetSessionWithUIUseCase
import com.cylanix.core.libs.accountsession.usecase.PresentModalSessionWebViewUseCase
import com.cylanix.core.libs.accountsession.usecase.UpdateSessionUseCase
import kotlinx.coroutines.CoroutineScope
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The session graph's second module: where sessions are kept (the encrypted session storage and
 * the inactivity store), the HTTP client of the account calls and the login-page use case.
 */
class FaceStage {
    /**
     * Returns the object held by SharedPrefsInactivityManager.instance instead of constructing
     * one, so all callers share whatever that property holds.
     */
    fun localSessionPreferences(): LocalSessionPreferences = SharedPrefsInactivityManager.instance

    fun permitTracker(
        coreIoC: CoreIoC,
        cipherTransform: CipherTransform,
        keyProvider: KeyProvider,
        cipherProvider: CipherProvider,
        localSessionPreferences: LocalSessionPreferences,
    ): PermitTracker = AccountSessionStorage(coreIoC, cipherTransform, keyProvider, cipherProvider, localSessionPreferences)

    /** The interceptors run in the order given. */
    fun sessionHttpClient(first: Interceptor, second: Interceptor, third: Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(first)
            .addInterceptor(second)
            .addInterceptor(third)
            .build()

    /**
     * Hands back a GetSessionWithUIUseCase under the UpdateSessionUseCase type, so callers see
     * only that interface.
     */
    fun updateSessionUseCase(
        coreIoC: CoreIoC,
        scope: CoroutineScope,
        presentModalSessionWebViewUseCase: PresentModalSessionWebViewUseCase,
        sessionEventEmitter: SessionEventEmitter,
    ): UpdateSessionUseCase = GetSessionWithUIUseCase(coreIoC, scope, presentModalSessionWebViewUseCase, sessionEventEmitter)
}
