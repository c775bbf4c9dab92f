package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.DialogPresenter;

/**
 * Supplies a DialogPresenter from PriroVoModule3. Unlike RepositoryProvider, it keeps the
 * module and can be used as a Factory.
 */
public final class ComponentRepositoryProvider implements Factory<DialogPresenter> {
  private final PriroVoModule3 component;

  private ComponentRepositoryProvider(PriroVoModule3 component) {
    this.component = component;
  }

  @Override
  public DialogPresenter get() {
    return provideRepository(component);
  }

  public static ComponentRepositoryProvider create(PriroVoModule3 component) {
    return new ComponentRepositoryProvider(component);
  }

  public static DialogPresenter provideRepository(PriroVoModule3 instance) {
    // A null presenter throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoVelbeVo());
  }
}
