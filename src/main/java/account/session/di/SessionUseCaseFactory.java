/*
 * Supplies the UpdateSessionUseCase through FaceStage.updateSessionUseCase, from a CoreIoC, a
 * coroutine scope, a PresentModalSessionWebViewUseCase and a SessionEventEmitter. create() stores
 * the four input factories. get() resolves them in that order, casts them and passes them to the
 * static provideSessionUseCase.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.usecase.PresentModalSessionWebViewUseCase;
import com.cylanix.core.libs.accountsession.usecase.UpdateSessionUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import app.ioc.CoreIoC;

public final class SessionUseCaseFactory implements ReusableFactory {
    private final FaceStage faceStage;
    private final Factory coreIoC;
    /**
     * Resolved as a kotlinx.coroutines.CoroutineScope; SessionComponent passes mainScope here, not
     * the default or IO scope.
     */
    private final Factory scope;
    private final Factory presentModalSessionWebViewUseCase;
    private final Factory sessionEventEmitter;

    private SessionUseCaseFactory(FaceStage faceStage, Factory coreIoC, Factory scope, Factory presentModalSessionWebViewUseCase, Factory sessionEventEmitter) {
        this.faceStage = faceStage;
        this.coreIoC = coreIoC;
        this.scope = scope;
        this.presentModalSessionWebViewUseCase = presentModalSessionWebViewUseCase;
        this.sessionEventEmitter = sessionEventEmitter;
    }

    public static SessionUseCaseFactory create(FaceStage faceStage, Factory coreIoC, Factory scope, Factory presentModalSessionWebViewUseCase, Factory sessionEventEmitter) {
        return new SessionUseCaseFactory(faceStage, coreIoC, scope, presentModalSessionWebViewUseCase, sessionEventEmitter);
    }

    public static UpdateSessionUseCase provideSessionUseCase(FaceStage faceStage, CoreIoC coreIoC, kotlinx.coroutines.CoroutineScope scope, PresentModalSessionWebViewUseCase presentModalSessionWebViewUseCase, SessionEventEmitter sessionEventEmitter) {
        return Preconditions2.checkProvidesResult(faceStage.updateSessionUseCase(coreIoC, scope, presentModalSessionWebViewUseCase, sessionEventEmitter));
    }

    @Override
    public UpdateSessionUseCase get() {
        // The presentation use case is resolved on each call, so it must be buildable whenever
        // this get() runs. In SessionComponent it is assigned in the first init step, before this
        // factory is created.
        return provideSessionUseCase(this.faceStage, (CoreIoC)this.coreIoC.get(), (kotlinx.coroutines.CoroutineScope)this.scope.get(), (PresentModalSessionWebViewUseCase)this.presentModalSessionWebViewUseCase.get(), (SessionEventEmitter)this.sessionEventEmitter.get());
    }
}
