package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.utils.PriroVoActionTracker;

/**
 * Static only. inject calls it each time rather than going through a provider field.
 */
public abstract class PriroVoActionTrackerModule implements Fd.d_2 {
    public static PriroVoActionTracker provideActionTracker(PriroVoAppModule priroVoAppModule) {
        return (PriroVoActionTracker) Fd.f_2.e(priroVoAppModule.createActionTracker());
    }
}
