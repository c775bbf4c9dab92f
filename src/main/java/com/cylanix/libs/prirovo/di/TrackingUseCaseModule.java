package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.observability.ObservabilityListener;
import com.cylanix.libs.prirovo.usecase.SessionDateFormatter;

/**
 * Abstract holder of one static method. PriroVoComponentImpl calls it directly to build the
 * SessionDateFormatter.
 */
public abstract class TrackingUseCaseModule implements dagger.internal.Factory {
    public static SessionDateFormatter provideSessionDateFormatter(PriroVoViewModelModule priroVoViewModelModule, ObservabilityListener observabilityListener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoViewModelModule.provideParsePriorSessionUseCase(observabilityListener));
    }
}
