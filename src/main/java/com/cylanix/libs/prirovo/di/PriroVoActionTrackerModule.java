/*
 * Static helper that asks the module for the action tracker on every call; a null result throws
 * NullPointerException.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.utils.PriroVoActionTracker;

public abstract class PriroVoActionTrackerModule implements dagger.internal.Factory {
    public static PriroVoActionTracker provideActionTracker(PriroVoModule2 priroVoAppModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(priroVoAppModule.provideActionTracker());
    }
}
