package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.DialogPresenter;

/**
 * Supplies a DialogPresenter from PriroVoViewModelModule. Unlike RepositoryProvider, it keeps the
 * module and can be used as a Factory.
 */
public final class ComponentRepositoryProvider implements Factory<DialogPresenter> {
  private final PriroVoViewModelModule component;

  private ComponentRepositoryProvider(PriroVoViewModelModule component) {
    this.component = component;
  }

  @Override
  public DialogPresenter get() {
    return provideRepository(component);
  }

  public static ComponentRepositoryProvider create(PriroVoViewModelModule component) {
    return new ComponentRepositoryProvider(component);
  }

  public static DialogPresenter provideRepository(PriroVoViewModelModule instance) {
    // A null presenter throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoVelbeVo());
  }
}
