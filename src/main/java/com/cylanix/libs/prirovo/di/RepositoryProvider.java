/*
 * Offers only a static, null-checked call to PriroVoModule2.provideVelbeVo that returns a
 * DialogPresenter.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.DialogPresenter;

public abstract class RepositoryProvider implements Factory<DialogPresenter> {
  public static DialogPresenter provideRepository(PriroVoModule2 instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVelbeVo());
  }
}
